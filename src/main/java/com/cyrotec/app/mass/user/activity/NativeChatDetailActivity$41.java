/*
 * Handles a Boolean event by dropping the buyer subscription, storing the value in the activity's
 * isSellerMode field and passing further work to the UI thread through
 * NativeChatDetailActivity$41$1.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatDetailActivity$41 extends SimpleEventCallback<Boolean> {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$41(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void onEvent(Boolean sellerMode) {
        if (PatchProxy.proxy(new Object[]{sellerMode}, this, patchRedirect, false, 6629, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any Throwable from unsubscribing, including one from a null buyerSubscription, is
            // logged and the field is then not cleared. The mode below is still stored either way.
            this.activity.buyerSubscription.unsubscribe();
            this.activity.buyerSubscription = null;
        } catch (Throwable th) {
            LocalLog.log(th, "com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$41");
        }
        this.activity.isSellerMode = sellerMode;
        this.activity.runOnUiThread(new NativeChatDetailActivity$41$1(this));
    }
}
