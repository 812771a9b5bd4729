package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Subscriber for "push_new_chat_msgs", delivered on the main thread and forwarded to the
 * activity's onPushMsg.
 */
public class NativeChatDetailActivity$$EventBinder$2 implements Action1 {
    public static ChangeQuickRedirect changeRedirect;
    final NativeChatDetailActivity$$EventBinder binder;
    final WeakReference activityRef;

    NativeChatDetailActivity$$EventBinder$2(NativeChatDetailActivity$$EventBinder binder, WeakReference activityRef) {
        this.binder = binder;
        this.activityRef = activityRef;
    }

    @Override
    public void call(Object event) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$2", "rx");
        // The cast relies on the binder subscribing with ArrayList.class. It happens before the
        // patch check, which runs only inside handlePushMessages.
        this.handlePushMessages((ArrayList)event);
    }

    public void handlePushMessages(ArrayList handlePushMessages) {
        if (PatchProxy.proxy(new Object[]{handlePushMessages}, this, changeRedirect, false, 6552, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$$EventBinder$2", "rx");
        // The batch is dropped once the activity has been collected.
        if (this.activityRef.get() != null) {
            ((NativeChatDetailActivity)this.activityRef.get()).onPushMsg(handlePushMessages);
        }

    }
}
