/*
 * Turns a Throwable into a flattened stack-trace string and reports it as a JSON crash record.
 * reportThrowable, or report with the type fixed to the exception type, builds a message from
 * toString() and a position from getThrowableInfo, which follows the cause chain and formats
 * frames through formatStackTrace. saveAndUpload then wraps both in a CrashEntity with device info
 * and the current page, serializes it with Gson, hands it to UpLogManager under the "appException"
 * or "appcrash" tag, and saves it through FilePersistenceManager. Each method first asks
 * PatchProxy, and a supported result replaces the method body.
 */
package com.cyrotec.app.apm;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.apm.ymtinternal.CrashEntity;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.uplog.LogEntity;
import com.cyrotec.app.log.uplog.UpLogManager;
import com.cyrotec.app.persistence.FilePersistenceManager;
import com.cyrotec.app.stat.pageevent.PageEventActivity;

public class UploadExceptionUtils {

    /**
     * Only this value selects the "appException" log in saveAndUpload; every other type, including
     * UPLOAD_TYPE_CRASH, is uploaded as "appcrash".
     */
    public static final int UPLOAD_TYPE_EXCEPTION = 2;
    /**
     * crash upload type
     */
    private static final int UPLOAD_TYPE_CRASH = 1;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile UploadExceptionUtils INSTANCE;
    /**
     * Passed to every PatchProxy.proxy call in this class, together with a per-method number that
     * tells the calls apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取单例
     */
    public static UploadExceptionUtils getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29, new Class[0], UploadExceptionUtils.class);
        if (proxy.isSupported) {
            return (UploadExceptionUtils) proxy.result;
        }
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two racing threads from both creating one.
        if (INSTANCE == null) {
            synchronized (UploadExceptionUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UploadExceptionUtils();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 上报异常信息
     */
    public void reportThrowable(Throwable throwable, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{throwable, new Integer(type)}, this, changeQuickRedirect, false, 30, new Class[]{Throwable.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null throwable still produces a record, with a fixed message and an empty position, so
        // callers need no null check.
        if (throwable == null) {
            saveAndUpload("throwable is null", "", type);
            return;
        }
        String info = throwable.toString();
        String position;
        if (throwable != null) {
            // The position holds only frames; the exception class and message travel separately in
            // info.
            position = getThrowableInfo(throwable, "");
        } else {
            info = info + " ; throwable.getCause() is null";
            position = getThrowableInfo(throwable, "");
            if (TextUtils.isEmpty(position)) {
                if (throwable.fillInStackTrace() != null) {
                    info = info + " ; throwable.getStackTrace() is null";
                    position = getThrowableInfo(throwable.fillInStackTrace(), "");
                } else {
                    info = info + " ; throwable.fillInStackTrace() is null";
                }
            }
        }
        // The type is passed through unchanged, so it alone decides the log tag.
        saveAndUpload(info, position, type);
    }

    /**
     * Follows getCause() until it reaches a throwable with no cause, and returns that throwable's
     * formatted frames; for A caused by B caused by nothing, the result is B's frames.
     */
    private String getThrowableInfo(Throwable throwable, String msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{throwable, msg}, this, changeQuickRedirect, false, 31, new Class[]{Throwable.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String format = formatStackTrace(throwable.getStackTrace());
        if (throwable.getCause() != null) {
            return getThrowableInfo(throwable.getCause(), format + "＄causeby:");
        }
        return format;
    }

    /**
     * Shortcut that always reports with UPLOAD_TYPE_EXCEPTION, so the record goes to the
     * "appException" log.
     */
    public void report(Throwable e) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 32, new Class[]{Throwable.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        reportThrowable(e, UPLOAD_TYPE_EXCEPTION);
    }

    /**
     * 格式化stackTrace
     */
    private String formatStackTrace(StackTraceElement[] elems) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{elems}, this, changeQuickRedirect, false, 33, new Class[]{StackTraceElement[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String msg = "";
        if (elems != null) {
            for (int i = 0; i < elems.length; i++) {
                msg = msg + elems[i].getClassName() + "." + elems[i].getMethodName() +
                        "(" + elems[i].getFileName() + ":" + elems[i].getLineNumber() + ")＄";
            }
        }
        return msg;
    }

    /**
     * 保存和上报异常信息
     */
    private void saveAndUpload(String msg, String cause, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg, cause, new Integer(type)}, this, changeQuickRedirect, false, 34, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Null inputs become empty strings so the serialized entity always carries both fields.
        String crash_msg = msg == null ? "" : msg;
        String crash_cause = cause == null ? "" : cause;
        CrashEntity crashEntity = new CrashEntity();
        crashEntity.crash_cause = crash_cause;
        crashEntity.crash_msg = crash_msg;
        PageEventActivity currentActivity = null;
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        // Only a PageEventActivity supplies page names and ids; for any other activity, or none,
        // both fields stay empty.
        if (activity != null && activity instanceof PageEventActivity) {
            currentActivity = (PageEventActivity) activity;
        }
        crashEntity.devEntity = BaseYMTApp.getApp().getDeviceInfo().getInfoMap();
        crashEntity.current_page = currentActivity == null ? "" : currentActivity.getAllPageName();
        crashEntity.c_page = currentActivity == null ? "" : currentActivity.getAllPageId();
        Gson gson = new Gson();
        String jsonStr = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, crashEntity) : gson.toJson(crashEntity);
        // The same JSON goes to exactly one remote log, chosen by type.
        if (type == UPLOAD_TYPE_EXCEPTION) {
            UpLogManager.getInstance().upload(buildExceptionLog(jsonStr));
        } else {
            UpLogManager.getInstance().upload(buildCrashLog(jsonStr));
        }
        // Every record is also stored locally after the upload call, whatever its type.
        FilePersistenceManager.saveCrash(jsonStr);
    }

    private static LogEntity buildCrashLog(String jsonStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonStr}, null, changeQuickRedirect, true, 35, new Class[]{String.class}, LogEntity.class);
        return proxy.isSupported ? (LogEntity) proxy.result : new LogEntity("appcrash", jsonStr);
    }

    private static LogEntity buildExceptionLog(String jsonStr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonStr}, null, changeQuickRedirect, true, 36, new Class[]{String.class}, LogEntity.class);
        return proxy.isSupported ? (LogEntity) proxy.result : new LogEntity("appException", jsonStr);
    }

}
