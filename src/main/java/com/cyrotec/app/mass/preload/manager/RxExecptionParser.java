/*
 * Installs an app-wide handler for RxJava errors that reach a subscriber without an error
 * callback, and decides how each is reported. handleError cuts the cause chain down to the first
 * throwable with a frame from app code and drops errors that have none. API failure responses are
 * only printed and, in debug builds, shown in a popup, while other errors go to Bugly, the trace
 * log and the exception uploader. Debug popups run on the main handler and rethrow the error when
 * their button is tapped.
 */
package com.cyrotec.app.mass.preload.manager;

import android.os.SystemClock;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.bugly.crashreport.CrashReport;
import com.cyrotec.app.apm.UploadExceptionUtils;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.ui.view.CommonPopupView;
import com.cyrotec.app.util.ReflectUtil;

import rx.functions.Action1;
import rx.internal.util.InternalObservableUtils;

public class RxExecptionParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void registerErrorHandler() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces RxJava's default "not implemented" error action with this parser
        ReflectUtil.setStaticField(InternalObservableUtils.class, "ERROR_NOT_IMPLEMENTED", (Action1<Throwable>) RxExecptionParser::handleError);
    }

    private static void handleError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 4975, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseYMTApp.getApp().isDebug()) {
            throwable.printStackTrace();
        }
        // currentThreadTimeMillis counts this thread's CPU time, so the cost below measures the
        // search's own work, not time spent blocked.
        long old = SystemClock.currentThreadTimeMillis();
        throwable = findAppException(throwable);
        // An error with no com.cyrotec.app frame anywhere in its chain is not reported at all.
        if (throwable == null) {
            return;
        }
        long cost = SystemClock.currentThreadTimeMillis() - old;
        // A search over 100 ms, say 150, wraps the error in an RxRuntimeException whose message
        // ends with " parser time: 150" and whose cause is the found error; initCause works
        // because the message-only constructor leaves the cause unset.
        if (cost > 100) {
            throwable = new RxRuntimeException(throwable + " parser time: " + cost).initCause(throwable);
        }
        // A wrapped error from a slow search no longer matches here and is reported like any other
        // error.
        if (throwable instanceof RxAPI.YmtResponseFailException) {
            throwable.printStackTrace();
            Throwable finalThrowable = throwable;
            if (BaseYMTApp.getApp().isDebug()) {
                BaseYMTApp.getApp().getHandler().post(() -> showApiErrorPopup(finalThrowable));
            }
            return;
        }
        CrashReport.postCatchedException(throwable);
        Trace.error("rx_catched_exception", throwable.getMessage(), "com/ymt360/app/mass/preload/manager/RxExecptionParser");
        UploadExceptionUtils.getInstance().report(throwable);
        if (BaseYMTApp.getApp().isDebug()) {
            throwable.printStackTrace();
            Throwable finalThrowable = throwable;
            // The popup has to be built on the main thread, so it is posted; finalThrowable gives
            // the lambda an effectively final copy.
            BaseYMTApp.getApp().getHandler().post(() -> showDebugPopup(finalThrowable));
            LogUtil.log("exec exception use time: " + (SystemClock.currentThreadTimeMillis() - old));
        }
    }

    private static void showApiErrorPopup(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 4979, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (throwable.getMessage() != null) {
            CommonPopupView.Popup_1.show(BaseYMTApp.getApp().getCurrentActivity(), throwable.getMessage(), "知道了", view -> rethrowRxException(throwable, view));
        }
    }

    private static void rethrowRxException(Throwable throwable, View view) {
        if (!PatchProxy.proxy(new Object[]{throwable, view}, null, changeQuickRedirect, true, 4980, new Class[]{Throwable.class, View.class}, Void.TYPE).isSupported) {
            // Runs when the popup button is tapped; unlike the guards above, it throws only when
            // the proxy does not take the call.
            throw new RxRuntimeException(throwable);
        }
    }

    private static void showDebugPopup(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 4977, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (throwable.getMessage() != null) {
            CommonPopupView.Popup_1.show(BaseYMTApp.getApp().getCurrentActivity(), throwable.getMessage(), "知道了", view -> rethrowException(throwable, view));
        }
    }

    private static void rethrowException(Throwable throwable, View view) {
        if (!PatchProxy.proxy(new Object[]{throwable, view}, null, changeQuickRedirect, true, 4978, new Class[]{Throwable.class, View.class}, Void.TYPE).isSupported) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Walks the cause chain and returns the first throwable that has a stack frame from a class
     * under com.cyrotec.app.
     */
    public static Throwable findAppException(Throwable throwable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 4976, new Class[]{Throwable.class}, Throwable.class);
        if (result.isSupported) {
            return (Throwable) result.result;
        }
        // The first level of the chain with an app frame wins, so an outer wrapper without app
        // frames gives way to its cause.
        while (throwable != null) {
            for (StackTraceElement stackTraceElement : throwable.getStackTrace()) {
                if (stackTraceElement.getClassName().contains("com.cyrotec.app")) {
                    //截断它
                    if (throwable.getCause() != null) {
                        // Throwable.getCause returns null when the cause field points at the
                        // throwable itself, so this cuts off everything below it.
                        ReflectUtil.setField(throwable, "cause", throwable);
                    }
                    return throwable;
                }
            }
            throwable = throwable.getCause();
        }
        return null;
    }

    public static class RxRuntimeException extends RuntimeException {
        public RxRuntimeException() {
        }

        public RxRuntimeException(String message) {
            super(message);
        }

        public RxRuntimeException(Throwable cause) {
            super(cause);
        }
    }
}
