package com.cyrotec.app.mass.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stops the runtime's FinalizerWatchdogDaemon, whose TimeoutException ("finalize() timed out")
 * would otherwise end the app when a finalizer is slow. Where the runtime has no such daemon,
 * nothing happens.
 */
public class FinalizerWatchdogDaemonKiller {

    public static void kill() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instanceField = clazz.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object daemon = instanceField.get(null);
            Method stop = clazz.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(daemon);
        } catch (Throwable e) {
            Log.i("FinalizerWatchdog", "no watchdog daemon to stop: " + e);
        }
    }
}
