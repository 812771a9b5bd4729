package com.cyrotec.app.sdk.ocr;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class FaceAuthTask$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FaceAuthTask$$EventBinder() {
    }

    public UnBinder binding(Object data) {
        return this.bindTask((FaceAuthTask)data);
    }

    /**
     * Subscribes the task to two bus events through one weak reference, so the subscriptions never
     * keep it alive. Plugin-loaded events are delivered on the main thread; UDUN replies run on
     * the posting thread. Both go into the returned UnBinder, which destroy() releases.
     */
    public UnBinder bindTask(FaceAuthTask data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10045, new Class[]{FaceAuthTask.class}, UnBinder.class);
        // A patched result replaces both subscriptions.
        if (result.isSupported) {
            return (UnBinder) result.result;
        } else {
            UnBinder ocrBinder = new UnBinder();
            WeakReference taskRef = new WeakReference<>(data);
            ocrBinder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"lazyPluginLoaded"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new FaceAuthTask$$EventBinder$1(this, taskRef)));
            ocrBinder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"postUdAuthInfo"}).observeOn(Schedulers.immediate()).subscribe(new FaceAuthTask$$EventBinder$2(this, taskRef)));
            return ocrBinder;
        }
    }
}
