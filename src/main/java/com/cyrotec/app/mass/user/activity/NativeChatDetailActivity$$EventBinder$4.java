package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Subscriber for "logout". It observes on Schedulers.immediate(), so onLogout runs on the posting
 * thread rather than always on the main thread.
 */
public class NativeChatDetailActivity$$EventBinder$4 implements Action1<Object> {
    public static ChangeQuickRedirect changeRedirect;
    final NativeChatDetailActivity$$EventBinder binder;
    final WeakReference activityRef;

    NativeChatDetailActivity$$EventBinder$4(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
        this.binder = binder;
        this.activityRef = activityRef;
    }

    @Override
    public void call(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeRedirect, false, 6554, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$4", "rx");
        // The event is dropped once the activity has been collected.
        if (this.activityRef.get() != null) {
            ((NativeChatDetailActivity)this.activityRef.get()).onLogout(event);
        }

    }
}
