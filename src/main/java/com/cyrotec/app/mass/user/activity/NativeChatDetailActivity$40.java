/*
 * Receives the follow-state result and stores it inverted as isSellerMode. It drops the seller
 * subscription and then hands the view updates to a task on the UI thread. That task reads
 * isSellerMode, so the flag must be set before it is queued.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatDetailActivity$40 extends SimpleEventCallback<Boolean> {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$40(NativeChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Boolean isFollowing) {
        if (PatchProxy.proxy(new Object[]{isFollowing}, this, patchRedirect, false, 6627, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Inverted: true stores false, so the task shows the plus icon and the toast. A null
        // argument throws here, before the unsubscribe.
        this.activity.isSellerMode = !isFollowing.booleanValue();
        try {
            // If sellerSubscription is already null, the call throws. The catch logs it, so the UI
            // update below still runs.
            this.activity.sellerSubscription.unsubscribe();
            this.activity.sellerSubscription = null;
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$40");
        }
        // runOnUiThread runs the task immediately when already on the UI thread and otherwise
        // posts it.
        this.activity.runOnUiThread(new NativeChatDetailActivity$40$1(this));
    }
}
