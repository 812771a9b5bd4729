// Stand-in for the Weex SDK's com.taobao.weex.utils.WXLogUtils: the SDK's log, written to
// android.util.Log under the tag "weex" unless a tag is given.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    private static final String TAG = "weex";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String prefix, Throwable e) {
        Log.e(TAG, String.valueOf(prefix), e);
    }
}
