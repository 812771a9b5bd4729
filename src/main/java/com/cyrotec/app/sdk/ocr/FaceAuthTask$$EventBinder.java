/*
 * Subscribes a FaceAuthTask to two string events on the RxEvents bus and forwards each payload to
 * it. bindTask creates one subscription for "lazyPluginLoaded", delivered on the Android main
 * thread, and one for "postUdAuthInfo", delivered on the thread that posts it. It gathers both in
 * a single UnBinder so the caller can cancel them together. Both actions share one WeakReference
 * to the task, so the subscriptions do not keep it reachable.
 */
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
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import rx.functions.Action1;

public final class FaceAuthTask$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FaceAuthTask$$EventBinder() {
    }

    /**
     * Untyped entry point of IEventBinder; an argument that is not a FaceAuthTask fails with
     * ClassCastException.
     */
    public UnBinder binding(Object data) {
        return this.bindTask((FaceAuthTask)data);
    }

    public UnBinder bindTask(FaceAuthTask data) {
        // When a patch is installed for this method, PatchProxy reports isSupported and its result
        // is returned instead of binding anything.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10045, new Class[]{FaceAuthTask.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        } else {
            UnBinder ocrBinder = new UnBinder();
            WeakReference taskRef = new WeakReference<>(data);
            ocrBinder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"lazyPluginLoaded"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new LazyPluginLoadedAction(this, taskRef)));
            // Schedulers.immediate() runs the action synchronously on the posting thread, so
            // postUdAuthInfo executes before the post call returns.
            ocrBinder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"postUdAuthInfo"}).observeOn(Schedulers.immediate()).subscribe(new UdAuthInfoAction(this, taskRef)));
            return ocrBinder;
        }
    }

    private static class LazyPluginLoadedAction implements  Action1 {
        public static ChangeQuickRedirect changeQuickRedirect;
        final  FaceAuthTask$$EventBinder binder;
        final  WeakReference taskRef;

        LazyPluginLoadedAction(FaceAuthTask$$EventBinder ocrBinder, WeakReference taskRef) {
            this.binder = ocrBinder;
            this.taskRef = taskRef;
        }

        public void call(Object data)
        {
            // The payload is cast to String, matching the String.class the observable was created
            // with.
            ThreadMonitor.preRunAction("com/cyrotec/app/sdk/ocr/FaceAuthTask$$EventBinder$1", "rx");
            this.handleLazyPluginLoaded((String)data);
        }

        public void handleLazyPluginLoaded(String data){
            if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect , false, 10046, new Class[]{String.class}, Void.TYPE).isSupported){
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/sdk/ocr/FaceAuthTask$$EventBinder$1", "rx");
            // Once the task has been garbage-collected, get() returns null and the event is
            // dropped.
            if(taskRef.get() != null){
                ((FaceAuthTask)taskRef.get()).onLazyPluginLoaded(data);
            }
        }
    }

    private static class UdAuthInfoAction implements  Action1 {
        public static ChangeQuickRedirect changeQuickRedirect;
        final  FaceAuthTask$$EventBinder binder;
        final  WeakReference taskRef;

        UdAuthInfoAction(FaceAuthTask$$EventBinder ocrBinder, WeakReference taskRef) {
            this.binder = ocrBinder;
            this.taskRef = taskRef;
        }

        public void call(Object data)
        {
            ThreadMonitor.preRunAction("com/cyrotec/app/sdk/ocr/FaceAuthTask$$EventBinder$2", "rx");
            this.handleUdAuthInfo((String)data);
        }

        public void handleUdAuthInfo(String data){
            if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect , false, 10047, new Class[]{String.class}, Void.TYPE).isSupported){
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/sdk/ocr/FaceAuthTask$$EventBinder$2", "rx");
            // Same weak-reference check as the plugin action; the JSON payload goes to
            // postUdAuthInfo, which matches it by uuid.
            if(taskRef.get() != null){
                ((FaceAuthTask)taskRef.get()).postUdAuthInfo(data);
            }
        }
    }
}
