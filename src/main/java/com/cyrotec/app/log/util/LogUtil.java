package com.cyrotec.app.log.util;

import android.util.Log;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * Developer log for debug builds: every call writes to logcat under the tag "ymt" (or the tag
 * given) and does nothing in release builds. Several callers use their own names for the same
 * call; each name below writes one line at the level it names.
 */
public class LogUtil {
    static final String TAG = "ymt";

    static boolean isEnabled() {
        BaseYMTApp app = BaseYMTApp.getApp();
        return app == null || app.isDebug();
    }

    private static void write(int priority, String tag, String msg) {
        if (isEnabled()) {
            Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    /** Joins the parts with spaces: log("width", 3, "height", 4) writes "width 3 height 4". */
    private static String join(Object... parts) {
        if (parts == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        return sb.toString();
    }

    public static void log(Object... parts) {
        write(Log.DEBUG, TAG, join(parts));
    }

    public static void print(Object... parts) {
        write(Log.DEBUG, TAG, join(parts));
    }

    public static void d(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void info(String msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void e(String msg) {
        write(Log.ERROR, TAG, msg);
    }

    public static void error(String msg) {
        write(Log.ERROR, TAG, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void logError(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void saveLog(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void trace(String msg) {
        write(Log.VERBOSE, TAG, msg);
    }

    public static void trace(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void warn(String msg) {
        write(Log.WARN, TAG, msg);
    }

    public static void appendLog(String msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void logMessage(String msg) {
        write(Log.INFO, TAG, msg);
    }
}
