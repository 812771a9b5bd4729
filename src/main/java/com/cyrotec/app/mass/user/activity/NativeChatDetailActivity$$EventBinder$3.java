package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Subscriber for "advice_ymt_call". It observes on Schedulers.immediate(), so showAnalysisTip runs
 * on whichever thread posted the event.
 */
public class NativeChatDetailActivity$$EventBinder$3 implements Action1<Object> {
    public static ChangeQuickRedirect changeRedirect;
    final NativeChatDetailActivity$$EventBinder binder;
    final WeakReference activityRef;

    NativeChatDetailActivity$$EventBinder$3(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
        this.binder = binder;
        this.activityRef = activityRef;
    }

    @Override
    public void call(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeRedirect, false, 6553, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$3", "rx");
        // The event is dropped once the activity has been collected.
        if (this.activityRef.get() != null) {
            ((NativeChatDetailActivity)this.activityRef.get()).showAnalysisTip(event);
        }

    }
}
