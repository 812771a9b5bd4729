/*
 * Subscribes one UpLoadMediaView to the app's RxEvents bus for Intent events tagged
 * "action_deletePublishVideo" and passes each Intent to the view on the Android main thread. The
 * subscription goes into an UnBinder that the caller keeps and unbinds to stop delivery. The view
 * is held only through a weak reference, so the subscription does not keep it alive.
 */
package com.cyrotec.app.business.media.view;

import android.content.Intent;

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

/**
 * 订阅删除视频事件，回调 UpLoadMediaView.onDelVideo
 */
public final class UpLoadMediaView$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public UnBinder binding(Object target) {
        return bindView((UpLoadMediaView) target);
    }

    public UnBinder bindView(UpLoadMediaView view) {
        // When PatchProxy reports the call as supported, its result stands in for the whole method
        // body, and no subscription is made.
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2073, new Class[]{UpLoadMediaView.class}, UnBinder.class);
        if (proxyResult.isSupported) {
            return (UnBinder) proxyResult.result;
        }

        UnBinder binder = new UnBinder();
        // If the view has been collected, later events are dropped by the null check in
        // handleDelVideo.
        final WeakReference<UpLoadMediaView> reference = new WeakReference<UpLoadMediaView>(view);
        // observeOn moves delivery to the main thread, so onDelVideo can change the presenter's
        // list and the views without switching threads.
        binder.add(RxEvents.getInstance().asObservable(android.content.Intent.class, new String[]{"action_deletePublishVideo"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {

            @Override
            public void call(Object event) {
                ThreadMonitor.preRunAction("com/cyrotec/app/business/media/view/UpLoadMediaView$$EventBinder$1", "rx");
                handleDelVideo((Intent) event);

            }

            public void handleDelVideo(Intent intent) {

                final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2074, new Class[]{Intent.class}, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                ThreadMonitor.preRunAction("com/cyrotec/app/business/media/view/UpLoadMediaView$$EventBinder$1", "rx");
                if (reference.get() != null) {
                    reference.get().onDelVideo(intent);
                }
            }
        }));

        return binder;
    }
}
