/*
 * Subscribes a BindAccountActivity to WeChat response events on the app's RxEvents bus and
 * delivers them to it on the main thread. binding casts the target and calls bindEvents, which
 * registers one subscription for BaseResp events tagged "onWechatResp" and collects it in the
 * returned UnBinder, so the caller can drop it later. The activity is reached only through a
 * WeakReference, so this subscription does not by itself keep the activity alive.
 */
package com.cyrotec.app.mass.main.activity;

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

public final class BindAccountActivity$$EventBinder implements IEventBinder {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(Object target) {
        // The cast throws ClassCastException when target is not a BindAccountActivity.
        return bindEvents((BindAccountActivity)target);
    }

    public UnBinder bindEvents(final BindAccountActivity bindTarget) {
        // When a Robust patch handles this method, its UnBinder is returned and no subscription is
        // created.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bindTarget}, this, changeQuickRedirect, false, 4444, new Class[]{BindAccountActivity.class}, UnBinder.class);
        if (proxy.isSupported) {
            return (UnBinder) proxy.result;
        }
        UnBinder unBinder = new UnBinder();
        final WeakReference<BindAccountActivity> reference = new WeakReference<>(bindTarget);
        unBinder.add(
                RxEvents.getInstance().asObservable(BaseResp.class, new String[]{"onWechatResp"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Object event) {
                        ThreadMonitor.preRunAction("com/cyrotec/app/mass/main/activity/BindAccountActivity$$EventBinder$1", "rx");
                        handleResp((BaseResp) event);
                    }

                    public void handleResp(BaseResp resp) {
                        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 4445, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ThreadMonitor.preRunAction("com/cyrotec/app/mass/main/activity/BindAccountActivity$$EventBinder$1", "rx");
                        // Once the activity has been garbage collected, get() returns null and the
                        // event is dropped.
                        if (reference.get() != null) {
                            ((BindAccountActivity) reference.get()).onWechatResp(resp);
                        }
                    }
                })
        );

        return unBinder;
    }
}
