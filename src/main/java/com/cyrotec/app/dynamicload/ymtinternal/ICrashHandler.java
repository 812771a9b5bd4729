package com.cyrotec.app.dynamicload.ymtinternal;

/**
 * Told of a crash inside plug-in code.
 */
public interface ICrashHandler {
    void onCrash(Thread thread, Throwable throwable);
}
