/*
 * Subscribes a SmsVerifyActivity to the RxEvents bus for BaseResp events published under the
 * "onWechatResp" tag. Events are moved to the Android main thread and passed to the activity's
 * onWechatResp. The activity is held only through a weak reference, so the subscription does not
 * keep it alive. The returned UnBinder holds that subscription.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class SmsVerifyActivity$$EventBinder implements IEventBinder   {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public UnBinder binding(Object target) {
		// The cast requires a SmsVerifyActivity; any other target throws ClassCastException.
		return bind((SmsVerifyActivity)target);
	}

	public UnBinder bind(final SmsVerifyActivity target) {
		// When the patch proxy reports the call as handled, its result is returned and the binding
		// below is skipped.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 6980, new Class[]{SmsVerifyActivity.class}, UnBinder.class);
		if (result.isSupported) {
			return (UnBinder) result.result;
		}
		UnBinder mUnBinder = new UnBinder();
	// A weak reference lets a finished activity be collected while the bus subscription still
	// exists.
	final WeakReference reference = new WeakReference (target);


	mUnBinder.add( RxEvents.getInstance().asObservable(BaseResp.class , ("onWechatResp")).
        observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1< BaseResp>() {
		@Override
		public void call(BaseResp args) {
			ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/SmsVerifyActivity$$EventBinder$1", "rx");
			if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 6981, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
				return;
			}
				// Once the activity has been collected, get() returns null and the event is
				// dropped.
				SmsVerifyActivity sampleActivity = (SmsVerifyActivity) reference.get();
				if(sampleActivity != null)sampleActivity.onWechatResp(args);
					}
				}));


		return mUnBinder;
	}
}
