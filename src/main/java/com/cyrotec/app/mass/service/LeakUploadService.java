/*
 * Reports a memory leak two ways from a leak's stack trace: an analytics event carrying the heap
 * dump path, and a caught-exception crash report whose stack is replaced by the leak's trace. The
 * analytics event is posted to the app handler as a LeakEventTracker. The crash report is sent
 * directly.
 */
package com.cyrotec.app.mass.service;

import com.cyrotec.app.stat.AppStatServiceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.leakcanary.DisplayLeakService;
import com.tencent.bugly.crashreport.CrashReport;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class LeakUploadService extends DisplayLeakService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void afterDefaultHandling(String heapDumpPath, StackTraceElement[] rcStackTraces, String refKey) {
        if (PatchProxy.proxy(new Object[]{heapDumpPath, rcStackTraces, refKey}, this, changeQuickRedirect, false, 5071,
                new Class[]{String.class, StackTraceElement[].class, String.class}, void.class).isSupported) {
            return;
        }

        // Without a leak stack trace nothing is reported, neither the analytics event nor the
        // crash report.
        if (rcStackTraces == null)
            return;

        // The heap dump path becomes the exception message, so it shows up in the crash report.
        final Throwable exception = new LeakException(heapDumpPath);

        try {
            BaseYMTApp.getApp().getHandler().post(new LeakEventTracker(this, heapDumpPath));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/service/LeakUploadService");
            e.printStackTrace();
        }
        // The exception's own stack, from where it was created here, is replaced with the leak's
        // trace before reporting.
        exception.setStackTrace(rcStackTraces);
        CrashReport.postCatchedException(exception);
    }

    public static class LeakException extends Exception {
        public LeakException() {
        }

        public LeakException(String message) {
            super(message);
        }

        public LeakException(String message, Throwable cause) {
            super(message, cause);
        }

        public LeakException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Sends the "leak" analytics event with the heap dump path as its label and a value of 0.
     */
    private static class LeakEventTracker implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final LeakUploadService service;
        final String message;

        LeakEventTracker(LeakUploadService leakUploadService, String s) {
            service = leakUploadService;
            message = s;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5072, new Class[0],
                    void.class).isSupported) {
                return;
            }
            AppStatServiceUtil.trackEvent("leak", message, 0L);
        }
    }
}
