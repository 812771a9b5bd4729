package com.cyrotec.app.internet.log;

import android.util.Log;

/**
 * Where the network layer reports what it does; the app sets its own (API.setLogger). This one
 * writes to the Android log.
 */
public class APILoger {

    private static final String TAG = "API";

    public void traceError(String tag, String content) {
        Log.e(tag, String.valueOf(content));
    }

    public void traceInfo(String tag, String content) {
        Log.i(tag, String.valueOf(content));
    }

    public void traceWarn(String tag, String content) {
        Log.w(tag, String.valueOf(content));
    }

    public void traceDebug(String tag, String content) {
        Log.d(tag, String.valueOf(content));
    }

    /** The answer of path could not be used (bad status or unreadable). */
    public void dataError(String path, String defalutMsg) {
        Log.w(TAG, path + " data error: " + defalutMsg);
    }

    /** The server answered path with the failing HTTP status errcode. */
    public void serverError(String path, int errcode, String defalutMsg) {
        Log.w(TAG, path + " server error " + errcode + ": " + defalutMsg);
    }

    public void netLog(String event, String map) {
        Log.d(TAG, event + " " + map);
    }

    public void info(String tagString, String msgString) {
        Log.i(TAG, tagString + " " + msgString);
    }

    public void warn(String path, String content) {
        Log.w(TAG, path + " " + content);
    }

    public void error(String path, String content) {
        Log.e(TAG, path + " " + content);
    }
}
