/*
 * Subscribes a LocalLogUploader to three RxEvents topics and sends each event to one of its upload
 * methods. binding casts the target and hands it to bindUploader. bindUploader wraps the uploader
 * in one WeakReference shared by three Action1 subscribers and gathers their subscriptions in an
 * UnBinder, which the caller keeps in order to unsubscribe later. "upload_current_logs" and
 * "upload_local_logs" are handled on the posting thread through Schedulers.immediate(), while
 * "locallog_incremental_upload" is delivered on the Android main thread.
 */
package com.cyrotec.app.business.upload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//GenerateEventBinder for class: LocalLogUploader
final public class LocalLogUploader$$EventBinder implements IEventBinder {
    /**
     * When PatchProxy reports a supported redirect for a method's numeric id, that method returns
     * the proxy's result and skips its own body; the same check opens most methods here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(Object target) {
        // The cast throws ClassCastException if the target is not a LocalLogUploader.
        return bindUploader((LocalLogUploader) target);
    }

    public UnBinder bindUploader(final LocalLogUploader v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2409, new Class[]{LocalLogUploader.class}, UnBinder.class);
        if (proxyResult.isSupported) {
            return (UnBinder) proxyResult.result;
        }
        final UnBinder binder = new UnBinder();
        // A weak reference keeps these long-lived bus subscriptions from holding the uploader in
        // memory; each action calls get() and does nothing once it returns null.
        final WeakReference uploaderRef = new WeakReference(v);

        // Any payload on this topic starts an upload of today's log files, run synchronously on
        // whichever thread posts the event.
        binder.add(RxEvents.getInstance().asObservable(Object.class, new String[]{"upload_current_logs"}).observeOn(Schedulers.immediate())
                .subscribe(new UploadTodayLogsAction(this, uploaderRef)));


        // The String payload is a comma-separated list of days, passed unchanged to
        // uploadLogsByDays.
        binder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"upload_local_logs"}).observeOn(Schedulers.immediate())
                .subscribe(new UploadLogsByDaysAction(this, uploaderRef)));

        // Delivered on the main thread; execIncrementalUpload only scans the log directory there
        // and submits the per-file work to a background executor.
        binder.add(RxEvents.getInstance().asObservable(Object.class, new String[]{"locallog_incremental_upload"}).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IncrementalUploadAction(this, uploaderRef)));
        return binder;
    }

    private static class UploadTodayLogsAction implements Action1<Object> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final LocalLogUploader$$EventBinder binder;
        final WeakReference uploaderRef;

        UploadTodayLogsAction(LocalLogUploader$$EventBinder binder, WeakReference uploaderRef) {
            this.binder = binder;
            this.uploaderRef = uploaderRef;
        }

        /**
         * 上传当天的日志文件
         */
        @Override
        public void call(Object event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2410, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/business/upload/manager/LocalLogUploader$$EventBinder$1", "rx");
            if (uploaderRef.get() != null) {
                ((LocalLogUploader) uploaderRef.get()).uploadTodayLogs(event);
            }
        }
    }

    private static class UploadLogsByDaysAction implements Action1 {
        public static ChangeQuickRedirect changeQuickRedirect;
        final LocalLogUploader$$EventBinder binder;
        final WeakReference uploaderRef;

        UploadLogsByDaysAction(LocalLogUploader$$EventBinder binder, WeakReference uploaderRef) {
            this.binder = binder;
            this.uploaderRef = uploaderRef;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/business/upload/manager/LocalLogUploader$$EventBinder$2", "rx");
            // The String cast throws ClassCastException for a payload of another type, since this
            // subscriber is declared with a raw Action1.
            uploadLocalLogs((String) event);
        }

        /**
         * 上传指定天的log，多天以逗号分隔。 请查看相关方法注释
         */
        public void uploadLocalLogs(String day) {
            // The patch check sits in this helper rather than in call, so preRunAction runs once
            // in call and once more here.
            if (PatchProxy.proxy(new Object[]{day}, this, changeQuickRedirect, false, 2411, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/business/upload/manager/LocalLogUploader$$EventBinder$2", "rx");
            if (uploaderRef.get() != null) {
                ((LocalLogUploader) uploaderRef.get()).uploadLogsByDays(day);
            }
        }
    }

    private static class IncrementalUploadAction implements Action1<Object> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final LocalLogUploader$$EventBinder binder;
        final WeakReference uploaderRef;

        IncrementalUploadAction(LocalLogUploader$$EventBinder binder, WeakReference uploaderRef) {
            this.binder = binder;
            this.uploaderRef = uploaderRef;
        }

        /**
         * 增量上传日志
         */
        @Override
        public void call(Object event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2412, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/business/upload/manager/LocalLogUploader$$EventBinder$3", "rx");
            if (uploaderRef.get() != null) {
                ((LocalLogUploader) uploaderRef.get()).execIncrementalUpload(event);
            }
        }
    }
}
