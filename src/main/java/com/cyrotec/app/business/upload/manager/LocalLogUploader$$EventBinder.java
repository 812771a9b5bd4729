package com.cyrotec.app.business.upload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//GenerateEventBinder for class: LocalLogUploader
final public class LocalLogUploader$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(Object target) {
        return bindUploader((LocalLogUploader) target);
    }

    public UnBinder bindUploader(final LocalLogUploader v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2409, new Class[]{LocalLogUploader.class}, UnBinder.class);
        if (proxyResult.isSupported) {
            return (UnBinder) proxyResult.result;
        }
        final UnBinder binder = new UnBinder();
        // A weak reference, so these subscriptions do not keep the uploader alive.
        final WeakReference uploaderRef = new WeakReference(v);

        // Handled on the posting thread, as Schedulers.immediate adds no thread hop.
        binder.add(RxEvents.getInstance().asObservable(Object.class, new String[]{"upload_current_logs"}).observeOn(Schedulers.immediate())
                .subscribe(new LocalLogUploader$$EventBinder$1(this, uploaderRef)));


        binder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"upload_local_logs"}).observeOn(Schedulers.immediate())
                .subscribe(new LocalLogUploader$$EventBinder$2(this, uploaderRef)));

        // Delivered on the main thread. execIncrementalUpload only lists files there and submits
        // background tasks.
        binder.add(RxEvents.getInstance().asObservable(Object.class, new String[]{"locallog_incremental_upload"}).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LocalLogUploader$$EventBinder$3(this, uploaderRef)));
        return binder;
    }


}
