package com.cyrotec.app.utils;

import android.os.SystemClock;

/**
 * Guards against double taps across the app.
 */
public class OnSingleClickListenerUtil {
    private static long lastClickTime;

    private OnSingleClickListenerUtil() {
    }

    /**
     * True when the previous accepted click was less than intervalMillis ago. Otherwise the click
     * is accepted, its time recorded, and false returned.
     */
    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
