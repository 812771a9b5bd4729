package com.cyrotec.app.lib.download.utils;

import android.util.Log;

/**
 * Log of the download library, under one tag.
 */
public class LogUtils {
    private static final String TAG = "YmtDownload";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
