/*
 * Connects the event bus to FaceOcrResultActivity. bindActivity subscribes to FaceAuthTask events
 * tagged showOcrAuthResult and forwards each one to that activity's showOcrAuthResult. The
 * subscriber holds the activity only through a WeakReference, so the subscription alone does not
 * keep the screen alive. Events that arrive after the activity has been collected are dropped. The
 * returned UnBinder carries the subscription so the caller can release it.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.sdk.ocr.FaceAuthTask;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class FaceOcrResultActivity$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(Object target) {
        return bindActivity((FaceOcrResultActivity) target);
    }


	/**
	 * 订阅 showOcrAuthResult 事件，并以弱引用持有 activity
	 */
    public UnBinder bindActivity(final FaceOcrResultActivity mActivity) {
        // If a hot patch is registered for this method, PatchProxy reports isSupported and the
        // patch's result replaces the whole body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mActivity}, this, changeQuickRedirect, false, 6397,
                new Class[]{FaceOcrResultActivity.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }

        UnBinder unBinder = new UnBinder();
        final WeakReference activityRef = new WeakReference(mActivity);

        // Schedulers.immediate() runs the subscriber on whatever thread posts the event, so
        // showOcrAuthResult runs on that same thread.
        unBinder.add(RxEvents.getInstance().asObservable(FaceAuthTask.class, new String[]{"showOcrAuthResult"}).observeOn(Schedulers.immediate())
                .subscribe(new AuthResultAction(this, activityRef)));

        return unBinder;
    }

    private static class AuthResultAction implements Action1 {
        public static ChangeQuickRedirect changeQuickRedirect;
        final FaceOcrResultActivity$$EventBinder owner;
        final WeakReference activityRef;

        AuthResultAction(FaceOcrResultActivity$$EventBinder owner, WeakReference activityRef) {
            this.owner = owner;
            this.activityRef = activityRef;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/FaceOcrResultActivity$$EventBinder$1", "rx");
            dispatchAuthResult((FaceAuthTask) event);
        }

        public void dispatchAuthResult(FaceAuthTask task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 6398, new Class[]{FaceAuthTask.class}, void.class).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/FaceOcrResultActivity$$EventBinder$1", "rx");
            // get() returns null once the activity has been collected. In that case the event is
            // ignored rather than reaching a screen that is gone.
            FaceOcrResultActivity targetActivity = (FaceOcrResultActivity) activityRef.get();
            if (targetActivity == null) {
                return;
            }
            targetActivity.showOcrAuthResult(task);
        }
    }
}
