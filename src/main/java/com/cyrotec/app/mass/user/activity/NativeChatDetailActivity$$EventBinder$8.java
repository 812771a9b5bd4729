package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Subscriber for "message_delete", delivered on the main thread. It is the only topic forwarded to
 * updateMessageDeleteStatus, as distinct from the "update_message_delete" topic.
 */
public class NativeChatDetailActivity$$EventBinder$8 implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    final NativeChatDetailActivity$$EventBinder binder;
    final WeakReference activityRef;

    NativeChatDetailActivity$$EventBinder$8(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
        this.binder = binder;
        this.activityRef = activityRef;
    }

    @Override
    public void call(Object event) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$8", "rx");
        // The cast relies on the binder subscribing with YmtMessage.class. The patch check runs
        // only after it, inside onMessageDeleteStatus.
        this.onMessageDeleteStatus((YmtMessage)event);
    }

    public void onMessageDeleteStatus(YmtMessage onMessageDeleteStatus) {
        if (PatchProxy.proxy(new Object[]{onMessageDeleteStatus}, this, changeRedirect, false, 6558, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$8", "rx");
        // The message is dropped once the activity has been collected.
        if (this.activityRef.get() != null) {
            ((NativeChatDetailActivity)this.activityRef.get()).updateMessageDeleteStatus(onMessageDeleteStatus);
        }

    }
}
