package com.cyrotec.app.log.trace;

import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLog;
import com.cyrotec.app.log.codelog.Log;

/**
 * Trace points of the app. Each call writes a line to the local log, prefixed with the owner of
 * the caller's path, and from info level up also sends it as a code log (event id = title).
 * The two-argument forms have no title and use the message as event id. The *WithTag forms take
 * (message, tag, path) and use the tag as title.
 *
 * A code log that fails while being built traces its own failure through here; such a nested call
 * only writes the local line, so it cannot loop.
 */
public class Trace {
    private static final String TAG = "trace";
    private static final ThreadLocal<Boolean> sending = new ThreadLocal<Boolean>();

    public static void debug(String msg, String path) {
        Log.debugTagged(TAG, msg, path);
    }

    public static void debug(String title, String msg, String path) {
        Log.debugTagged(TAG, title + ": " + msg, path);
    }

    public static void d(String title, String msg, String path) {
        debug(title, msg, path);
    }

    public static void debugWithTag(String msg, String tag, String path) {
        debug(tag, msg, path);
    }

    public static void info(String msg, String path) {
        info(msg, msg, path);
    }

    public static void info(String title, String msg, String path) {
        Log.infoTagged(TAG, title + ": " + msg, path);
        send(LogLevel.INFO, title, msg, path);
    }

    public static void infoWithTag(String msg, String tag, String path) {
        info(tag, msg, path);
    }

    public static void log(String msg, String path) {
        info(msg, path);
    }

    public static void log(String title, String msg, String path) {
        info(title, msg, path);
    }

    public static void mark(String msg, String path) {
        info(msg, path);
    }

    public static void record(String msg, String path) {
        info(msg, path);
    }

    public static void record(String title, String msg, String path) {
        info(title, msg, path);
    }

    public static void report(String msg, String path) {
        info(msg, path);
    }

    public static void report(String title, String msg, String path) {
        info(title, msg, path);
    }

    public static void warn(String msg, String path) {
        warn(msg, msg, path);
    }

    public static void warn(String title, String msg, String path) {
        Log.warnTagged(TAG, title + ": " + msg, path);
        send(LogLevel.WARN, title, msg, path);
    }

    public static void warnWithTag(String msg, String tag, String path) {
        warn(tag, msg, path);
    }

    public static void error(String msg, String path) {
        error(msg, msg, path);
    }

    public static void error(String title, String msg, String path) {
        Log.errorTagged(TAG, title + ": " + msg, path);
        send(LogLevel.ERROR, title, msg, path);
    }

    public static void errorWithTag(String msg, String tag, String path) {
        error(tag, msg, path);
    }

    public static void logError(String msg, String path) {
        error(msg, path);
    }

    public static void logError(String title, String msg, String path) {
        error(title, msg, path);
    }

    public static void recordError(String title, String msg, String path) {
        error(title, msg, path);
    }

    public static void reportError(String title, String msg, String path) {
        error(title, msg, path);
    }

    public static void reportFailure(String msg, String path) {
        error(msg, path);
    }

    /**
     * Sends the code log. A failure while building it (in debug builds CodeLogBuilder rethrows)
     * is written to the local log and does not reach the caller of Trace.
     */
    private static void send(LogLevel level, String title, String msg, String path) {
        if (!enter()) {
            return;
        }
        try {
            if (level == LogLevel.INFO) {
                CodeLog.infoTo(title, msg, path);
            } else if (level == LogLevel.WARN) {
                CodeLog.warnTo(title, msg, path);
            } else {
                CodeLog.errorTo(title, msg, path);
            }
        } catch (RuntimeException e) {
            android.util.Log.w(TAG, "code log not sent: " + title, e);
        } finally {
            leave();
        }
    }

    private static boolean enter() {
        if (Boolean.TRUE.equals(sending.get())) {
            return false;
        }
        sending.set(Boolean.TRUE);
        return true;
    }

    private static void leave() {
        sending.set(null);
    }
}
