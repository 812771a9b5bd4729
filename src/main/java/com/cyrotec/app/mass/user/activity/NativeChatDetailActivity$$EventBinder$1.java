package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Subscriber for "chat_refresh_order_list". It holds the activity only through a WeakReference, so
 * this subscription does not keep a finished activity alive.
 */
public class NativeChatDetailActivity$$EventBinder$1 implements Action1<Object> {
    public static ChangeQuickRedirect changeRedirect;
    final NativeChatDetailActivity$$EventBinder binder;
    final WeakReference activityRef;

    NativeChatDetailActivity$$EventBinder$1(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
        this.binder = binder;
        this.activityRef = activityRef;
    }

    @Override
    public void call(Object event) {
        // When a patch reports the call as supported, the original body is skipped.
        if (PatchProxy.proxy(new Object[]{event}, this, changeRedirect, false, 6551, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$1", "rx");
        // The event is dropped once the activity has been collected.
        if (this.activityRef.get() != null) {
            ((NativeChatDetailActivity)this.activityRef.get()).refreshOrder(event);
        }

    }
}
