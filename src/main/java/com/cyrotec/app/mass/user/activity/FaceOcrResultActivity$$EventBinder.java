package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.sdk.ocr.FaceAuthTask;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class FaceOcrResultActivity$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(Object o) {
        return bindActivity((FaceOcrResultActivity) o);
    }


	/**
	 * 订阅 showOcrAuthResult 事件，并以弱引用持有 activity
	 */
    public UnBinder bindActivity(final FaceOcrResultActivity mActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mActivity}, this, changeQuickRedirect, false, 6397,
                new Class[]{FaceOcrResultActivity.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }

        UnBinder unBinder = new UnBinder();
        final WeakReference activityRef = new WeakReference(mActivity);

        // Only FaceAuthTask events tagged showOcrAuthResult get through. Schedulers.immediate()
        // runs the handler on the posting thread, so posting must happen on the main thread for
        // the view work in showOcrAuthResult.
        unBinder.add(RxEvents.getInstance().asObservable(FaceAuthTask.class, new String[]{"showOcrAuthResult"}).observeOn(Schedulers.immediate())
                .subscribe(new FaceOcrResultActivity$$EventBinder$1(this, activityRef)));

        // The returned UnBinder holds this subscription.
        return unBinder;
    }
}
