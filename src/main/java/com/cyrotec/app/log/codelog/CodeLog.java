/*
 * Static entry points that log an event id with a message at one level in a single call. Each
 * method builds a new CodeLogBuilder for its level, sets the event id and message, and ends with
 * sendFrom. sendFrom fills the owner from a path and submits the entry through the shared
 * CodeLogManager. The plain forms pass a fixed path string, the To forms take the caller's path,
 * and logException records exception details instead of a message.
 */
package com.cyrotec.app.log.codelog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.ali.LogLevel;

public class CodeLog {
    /**
     * Passed to every PatchProxy.proxy check in this class; when that check reports the call as
     * supported, the method returns before building any entry.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void info(String eventId, String message) {
        if(PatchProxy.proxy(new Object[]{eventId,message},null,changeQuickRedirect,true,3953,new Class[]{String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        // The builder constructor already fills the user, device, app and process fields, so the
        // chain only adds the event id and message; sendFrom both sets the owner and submits, so
        // no separate send call follows.
        new CodeLogBuilder(LogLevel.INFO)
                .eventId(eventId)
                .message(message)
                .sendFrom("com/ymt360/app/log/codelog/CodeLog");
    }

    public static void warn(String eventId, String message) {
        if(PatchProxy.proxy(new Object[]{eventId,message},null,changeQuickRedirect,true,3954,new Class[]{String.class,String.class},Void.TYPE).isSupported) {
            return;
        }
        new CodeLogBuilder(LogLevel.WARN)
                .eventId(eventId)
                .message(message)
                .sendFrom("com/ymt360/app/log/codelog/CodeLog");
    }

    public static void error(String eventId, String message) {
        if(PatchProxy.proxy(new Object[]{eventId,message},null,changeQuickRedirect,true,3955,new Class[]{String.class,String.class},Void.TYPE).isSupported) {
            return;
        }

        new CodeLogBuilder(LogLevel.ERROR)
                .eventId(eventId)
                .message(message)
                .sendFrom("com/ymt360/app/log/codelog/CodeLog");
    }

    public static void fatal(String eventId, String message) {
        if(PatchProxy.proxy(new Object[]{eventId,message},null,changeQuickRedirect,true,3956,new Class[]{String.class,String.class},Void.TYPE).isSupported) {
            return;
        }

        new CodeLogBuilder(LogLevel.FATAL)
                .eventId(eventId)
                .message(message)
                .sendFrom("com/ymt360/app/log/codelog/CodeLog");
    }

    /**
     * Same as info, except that the owner on the entry is derived from the caller's sendFrom path
     * instead of the fixed one.
     */
    public static void infoTo(String eventId, String message, String sendFrom) {
        if(PatchProxy.proxy(new Object[]{eventId,message,sendFrom},null,changeQuickRedirect,true,3957,new Class[]{String.class,String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        new CodeLogBuilder(LogLevel.INFO)
                .eventId(eventId)
                .message(message)
                .sendFrom(sendFrom);
    }

    public static void warnTo(String eventId, String message, String sendFrom) {
        if(PatchProxy.proxy(new Object[]{eventId,message,sendFrom},null,changeQuickRedirect,true,3958,new Class[]{String.class,String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        new CodeLogBuilder(LogLevel.WARN)
                .eventId(eventId)
                .message(message)
                .sendFrom(sendFrom);
    }

    public static void errorTo(String eventId, String message, String sendFrom) {
        if(PatchProxy.proxy(new Object[]{eventId,message,sendFrom},null,changeQuickRedirect,true,3959,new Class[]{String.class,String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        new CodeLogBuilder(LogLevel.ERROR)
                .eventId(eventId)
                .message(message)
                .sendFrom(sendFrom);
    }

    public static void fatalTo(String eventId, String message, String sendFrom) {
        if(PatchProxy.proxy(new Object[]{eventId,message,sendFrom},null,changeQuickRedirect,true,3960,new Class[]{String.class,String.class,String.class},Void.TYPE).isSupported)   {
            return;
        }
        new CodeLogBuilder(LogLevel.FATAL)
                .eventId(eventId)
                .message(message)
                .sendFrom(sendFrom);
    }

    /**
     * 适用于各种需要捕获错误的地方
     */
    public static void logException(final Throwable e, String sendFrom) {
        if(PatchProxy.proxy(new Object[]{e,sendFrom},null,changeQuickRedirect,true,3961,new Class[]{Throwable.class,String.class},Void.TYPE).isSupported) {
            return;
        }
        // Only Exception instances are recorded: a null argument, or a Throwable that is not an
        // Exception such as an Error, returns without any entry.
        if (e instanceof Exception) {
            Exception log = (Exception) e;

            // Logged at WARN under the fixed event id "throwable", with the class's simple name as
            // type, its message as brief and the full trace text from android.util.Log as stack;
            // no message field is set.
            new CodeLogBuilder(LogLevel.WARN)
                    .eventId("throwable")
                    .type(log.getClass().getSimpleName())
                    .brief(log.getMessage())
                    .stack(android.util.Log.getStackTraceString(log))
                    .sendFrom(sendFrom);
        }
    }
}
