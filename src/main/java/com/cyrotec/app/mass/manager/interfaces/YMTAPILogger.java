/*
 * Connects the network layer's APILoger hooks to the app's logging sinks. Trace-level calls map
 * one-to-one onto Trace, info/warn/error onto the code Log (warn and error also to Android's
 * logcat), and netLog onto YMTNetLogUtil. dataError and serverError are the composite paths: each
 * queues a LogEntity with UpLogManager, then builds a structured CodeLogBuilder event with eventId
 * server_error through a private helper, catching any Throwable so a reporting failure stays
 * local. Each method first lets a loaded patch claim the call.
 */
package com.cyrotec.app.mass.manager.interfaces;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.log.APILoger;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.uplog.LogEntity;
import com.cyrotec.app.log.uplog.UpLogManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.stat.ymtinternal.YMTNetLogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class YMTAPILogger extends APILoger {
    // Hot-fix redirect; when a patch is loaded, calls are routed through it
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void traceError(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, this, changeQuickRedirect, false, 4858,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Trace.error(tag, content, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
    }

    @Override
    public void traceInfo(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, this, changeQuickRedirect, false, 4859,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Trace.info(tag, content, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
    }

    @Override
    public void traceWarn(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, this, changeQuickRedirect, false, 4860,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Trace.warn(tag, content, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
    }

    @Override
    public void traceDebug(String tag, String content) {
        if (PatchProxy.proxy(new Object[]{tag, content}, this, changeQuickRedirect, false, 4861,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Trace.debug(tag, content, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
    }

    @Override
    public void dataError(String path, String defalutMsg) {
        if (PatchProxy.proxy(new Object[]{path, defalutMsg}, this, changeQuickRedirect, false, 4862,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The upload entry is queued before the structured log, so it is recorded even when
        // building or sending the code log throws; the path is not part of this entry.
        UpLogManager.getInstance().addLog(new LogEntity("data_error", defalutMsg));
        try {
            // Throwable rather than Exception is caught, so any error raised by logServerError is
            // only written to LocalLog and never reaches the network code calling dataError.
            logServerError(path, defalutMsg);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
        }
    }

    private void logServerError(String path, String defalutMsg) {
        if (PatchProxy.proxy(new Object[]{path, defalutMsg}, this, changeQuickRedirect, false, 4863,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The payload holds a single property keyed "defalut" carrying the message; dataError
        // reports it at ERROR level under eventId server_error with no error code.
        JsonObject payload = new JsonObject();
        payload.addProperty("defalut", defalutMsg);
        new CodeLogBuilder(LogLevel.ERROR)
                .eventId("server_error")
                .path(path)
                .payload(payload)
                .sendFrom("com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
    }

    /**
     * Builds the same event shape as logServerError, but at WARN level and with the numeric code
     * attached; serverError uses it.
     */
    private void logServerWarning(int errcode, String path, String defalutMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errcode), path, defalutMsg}, this, changeQuickRedirect, false,
                4864, new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("defalut", defalutMsg);
        // errcode is turned into a string by concatenation with an empty string, so 500 becomes
        // "500" and -1 becomes "-1".
        new CodeLogBuilder(LogLevel.WARN)
                .eventId("server_error")
                .errCode("" + errcode)
                .path(path)
                .payload(payload)
                .sendFrom("com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
    }

    @Override
    public void serverError(String path, int errcode, String defalutMsg) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(errcode), defalutMsg}, this, changeQuickRedirect, false,
                4865, new Class[]{String.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        // A server error is queued for upload under the type server_error and echoed with
        // LogUtil.d, then reported at WARN level rather than ERROR as in dataError.
        UpLogManager.getInstance().addLog(new LogEntity("server_error", defalutMsg));
        LogUtil.d("server_error", defalutMsg);
        try {
            logServerWarning(errcode, path, defalutMsg);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
        }
    }

    @Override
    public void netLog(String event, String map) {
        if (PatchProxy.proxy(new Object[]{event, map}, this, changeQuickRedirect, false, 4866,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The event name and its map argument, already a string, are passed unchanged to the
        // YMTNetLogUtil singleton.
        YMTNetLogUtil.getInstance().logEvent(event, map);
    }

    @Override
    public void info(String tagString, String msgString) {
        if (PatchProxy.proxy(new Object[]{tagString, msgString}, this, changeQuickRedirect, false, 4867,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Log.info(tagString, msgString, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
    }

    @Override
    public void warn(String path, String content) {
        if (PatchProxy.proxy(new Object[]{path, content}, this, changeQuickRedirect, false, 4868,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // warn and error write to the code log and also directly to logcat, with the path as the
        // logcat tag; info goes only to the code log.
        Log.warn(path, content, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
        android.util.Log.w(path, content);
    }

    @Override
    public void error(String path, String content) {
        if (PatchProxy.proxy(new Object[]{path, content}, this, changeQuickRedirect, false, 4869,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        Log.error(path, content, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
        android.util.Log.e(path, content);
    }
}
