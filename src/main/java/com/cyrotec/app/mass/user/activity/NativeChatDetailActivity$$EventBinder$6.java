package com.cyrotec.app.mass.user.activity;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Subscriber for "update_message_status_ui", delivered on the main thread. The payload is an
 * Intent and is forwarded to updateMessageStatus.
 */
public class NativeChatDetailActivity$$EventBinder$6 implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    final NativeChatDetailActivity$$EventBinder binder;
    final WeakReference activityRef;

    NativeChatDetailActivity$$EventBinder$6(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
        this.binder = binder;
        this.activityRef = activityRef;
    }

    @Override
    public void call(Object event) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$6", "rx");
        // The cast relies on the binder subscribing with Intent.class. The patch check runs only
        // after it, inside onMessageStatusUpdate.
        this.onMessageStatusUpdate((Intent)event);
    }

    public void onMessageStatusUpdate(Intent onMessageStatusUpdate) {
        if (PatchProxy.proxy(new Object[]{onMessageStatusUpdate}, this, changeRedirect, false, 6556, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$6", "rx");
        // The Intent is dropped once the activity has been collected.
        if (this.activityRef.get() != null) {
            ((NativeChatDetailActivity)this.activityRef.get()).updateMessageStatus(onMessageStatusUpdate);
        }

    }
}
