/*
 * Runnable that hides the signing contract bar. It uses INVISIBLE rather than GONE, so the bar
 * keeps its space in the layout.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.R;

public class NativeChatDetailActivity$21 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$21(NativeChatDetailActivity nativechatdetailactivity) {
        this.activity = nativechatdetailactivity;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6592, new Class[0], Void.TYPE).isSupported) {
            // The view is looked up on each run, not once at construction.
            this.activity.findViewById(R.id.signing_contract_bar).setVisibility(View.INVISIBLE);
        }
    }
}
