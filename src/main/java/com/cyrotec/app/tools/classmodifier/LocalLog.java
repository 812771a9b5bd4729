package com.cyrotec.app.tools.classmodifier;

import android.util.Log;
import android.view.View;

/**
 * Local log of caught throwables and clicks, each with the place (class path) that reported it.
 * Every entry goes to logcat.
 */
public class LocalLog {
    private static final String TAG = "LocalLog";

    /**
     * Logs a caught throwable with the place that caught it. A null throwable is logged as "null"
     * so the place is still kept.
     */
    public static void log(Throwable throwable, String place) {
        String message = throwable == null ? "null" : throwable.toString();
        Log.w(TAG, "[" + place + "] " + message, throwable);
    }

    /**
     * Logs a click on a view with the listener's place.
     */
    public static void log(View view, String place) {
        String message = "click:" + (view == null ? "null" : String.valueOf(view.getId()));
        Log.d(TAG, "[" + place + "] " + message);
    }
}
