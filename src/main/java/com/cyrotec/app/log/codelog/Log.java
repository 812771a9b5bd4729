/*
 * Thin static wrappers over the Tencent Mars xlog Log class, one per level from verbose to fatal.
 * The plain forms pass tag and message straight through. The Tagged forms prefix the message with
 * an owner name that AliLogUtil derives from the sendFrom path, the same derivation
 * CodeLogBuilder.sendFrom uses for its owner field. Unlike CodeLog, nothing here builds an
 * AliLogEntity or goes through CodeLogManager, so output stays in xlog.
 */
package com.cyrotec.app.log.codelog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.util.AliLogUtil;

public class Log {
    /**
     * Each method checks PatchProxy first and, when the call is reported as supported, returns
     * without writing to xlog.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void verbose(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag,msg},null,changeQuickRedirect,true,3979,new Class[]{String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        // Levels map one to one onto xlog's short methods: verbose to v, debug to d, info to i,
        // warn to w, error to e, fatal to f.
        com.tencent.mars.xlog.Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag,msg},null,changeQuickRedirect,true,3980,new Class[]{String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        com.tencent.mars.xlog.Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag,msg},null,changeQuickRedirect,true,3981,new Class[]{String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        com.tencent.mars.xlog.Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag,msg},null,changeQuickRedirect,true,3982,new Class[]{String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        com.tencent.mars.xlog.Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag,msg},null,changeQuickRedirect,true,3983,new Class[]{String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        com.tencent.mars.xlog.Log.e(tag, msg);
    }


    public static void fatal(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag,msg},null,changeQuickRedirect,true,3984,new Class[]{String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        com.tencent.mars.xlog.Log.f(tag, msg);
    }


    public static void verboseTagged(String tag, String msg, String sendFrom) {
        if(PatchProxy.proxy(new Object[]{tag,msg,sendFrom},null,changeQuickRedirect,true,3985,new Class[]{String.class,String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        // Written in the form "[owner]message": if getOwnerName returns Foo and msg is "saved",
        // the line reads "[Foo]saved".
        com.tencent.mars.xlog.Log.v(tag, "[%s]%s", AliLogUtil.getOwnerName(sendFrom), msg);
    }

    public static void debugTagged(String tag, String msg, String sendFrom) {
        if(PatchProxy.proxy(new Object[]{tag,msg,sendFrom},null,changeQuickRedirect,true,3986,new Class[]{String.class,String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        // The owner lookup is evaluated as an argument on every call, before xlog is reached,
        // whatever level xlog is set to.
        com.tencent.mars.xlog.Log.d(tag, "[%s]%s", AliLogUtil.getOwnerName(sendFrom), msg);
    }

    public static void infoTagged(String tag, String msg, String sendFrom) {
        if(PatchProxy.proxy(new Object[]{tag,msg,sendFrom},null,changeQuickRedirect,true,3987,new Class[]{String.class,String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        com.tencent.mars.xlog.Log.i(tag, "[%s]%s", AliLogUtil.getOwnerName(sendFrom), msg);
    }


    public static void warnTagged(String tag, String msg, String sendFrom) {
        if(PatchProxy.proxy(new Object[]{tag,msg,sendFrom},null,changeQuickRedirect,true,3988,new Class[]{String.class,String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        com.tencent.mars.xlog.Log.w(tag, "[%s]%s", AliLogUtil.getOwnerName(sendFrom), msg);
    }

    public static void errorTagged(String tag, String msg, String sendFrom) {
        if(PatchProxy.proxy(new Object[]{tag,msg,sendFrom},null,changeQuickRedirect,true,3989,new Class[]{String.class,String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        com.tencent.mars.xlog.Log.e(tag, "[%s]%s", AliLogUtil.getOwnerName(sendFrom), msg);
    }


    public static void fatalTagged(String tag, String msg, String sendFrom) {
        if(PatchProxy.proxy(new Object[]{tag,msg,sendFrom},null,changeQuickRedirect,true,3990,new Class[]{String.class,String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        com.tencent.mars.xlog.Log.f(tag, "[%s]%s", AliLogUtil.getOwnerName(sendFrom), msg);
    }

    /**
     * Three-argument forms used by some callers: the same as infoTagged, warnTagged and
     * errorTagged.
     */
    public static void info(String tag, String msg, String sendFrom) {
        // These overloads make no PatchProxy check of their own and rely on the one in the Tagged
        // method they call.
        infoTagged(tag, msg, sendFrom);
    }

    public static void warn(String tag, String msg, String sendFrom) {
        warnTagged(tag, msg, sendFrom);
    }

    public static void error(String tag, String msg, String sendFrom) {
        errorTagged(tag, msg, sendFrom);
    }
}
