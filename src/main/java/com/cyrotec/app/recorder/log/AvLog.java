package com.cyrotec.app.recorder.log;

import android.util.Log;

/**
 * The recorder's log, under one tag prefix.
 */
public class AvLog {
    private static final String TAG = "AvLog-";

    public static void debug(String tag, String msg) {
        Log.d(TAG + tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG + tag, msg);
    }
}
