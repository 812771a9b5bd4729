package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Subscriber for "edit_message", delivered on the main thread. The String payload is forwarded to
 * the activity's editMessage.
 */
public class NativeChatDetailActivity$$EventBinder$9 implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    final NativeChatDetailActivity$$EventBinder binder;
    final WeakReference activityRef;

    NativeChatDetailActivity$$EventBinder$9(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
        this.binder = binder;
        this.activityRef = activityRef;
    }

    @Override
    public void call(Object event) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$9", "rx");
        // The cast relies on the binder subscribing with String.class. A null payload passes the
        // cast unchanged.
        this.onEditMessage((String)event);
    }

    public void onEditMessage(String onEditMessage) {
        if (PatchProxy.proxy(new Object[]{onEditMessage}, this, changeRedirect, false, 6559, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$9", "rx");
        // The text is dropped once the activity has been collected.
        if (this.activityRef.get() != null) {
            ((NativeChatDetailActivity)this.activityRef.get()).editMessage(onEditMessage);
        }

    }
}
