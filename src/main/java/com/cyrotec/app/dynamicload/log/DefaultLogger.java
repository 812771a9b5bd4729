/*
 * Implements Logger by passing info, error, warn and debug to android.util.Log at the matching
 * level, while doNothing drops the message. Each level method first lets PatchProxy replace it. It
 * then catches any Throwable from logging, so a failing log call never reaches the caller; the
 * failure goes to LocalLog and its stack trace is printed instead.
 */
package com.cyrotec.app.dynamicload.log;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class DefaultLogger implements Logger {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Discards both arguments and writes nothing at any level.
     */
    @Override
    public void doNothing(String tag, String s) {
    }

    @Override
    public void info(String tag, String s) {
        if (PatchProxy.proxy(new Object[]{tag, s}, this, changeQuickRedirect, false, 2835,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Catches Throwable rather than only Exception, so even an Error raised while logging
        // stays inside this method.
        try {
            Log.i(tag, s);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/log/DefaultLogger");
            e.printStackTrace();
        }
    }

    @Override
    public void error(String tag, String s) {
        if (PatchProxy.proxy(new Object[]{tag, s}, this, changeQuickRedirect, false, 2836,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            Log.e(tag, s);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/log/DefaultLogger");
            e.printStackTrace();
        }
    }

    @Override
    public void warn(String tag, String s) {
        if (PatchProxy.proxy(new Object[]{tag, s}, this, changeQuickRedirect, false, 2837,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            Log.w(tag, s);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/log/DefaultLogger");
            e.printStackTrace();
        }
    }

    @Override
    public void debug(String tag, String s) {
        if (PatchProxy.proxy(new Object[]{tag, s}, this, changeQuickRedirect, false, 2838,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            Log.d(tag, s);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/log/DefaultLogger");
            e.printStackTrace();
        }
    }
}
