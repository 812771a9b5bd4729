// Stand-in for Tencent Mars xlog's Log (a native file logger): each level hands on to android.util.Log,
// formatting the message with String.format when arguments are given.
package com.tencent.mars.xlog;

public class Log {

    private static String format(String msg, Object[] args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void v(String tag, String msg, Object... args) {
        android.util.Log.v(tag, format(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        android.util.Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        android.util.Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        android.util.Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        android.util.Log.e(tag, format(msg, args));
    }

    public static void f(String tag, String msg, Object... args) {
        // Fatal is logged at ASSERT priority; unlike Log.wtf this never throws.
        android.util.Log.println(android.util.Log.ASSERT, tag, format(msg, args));
    }

    // android.util.Log writes through at once: nothing is buffered to flush.
    public static void appenderFlush(boolean isSync) {
    }
}
