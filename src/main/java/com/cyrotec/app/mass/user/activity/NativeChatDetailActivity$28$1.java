package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Posted by $28 with a 3000 ms delay after the focus guide is shown; it hides the guide again. It
 * holds the activity it was posted for.
 */
public class NativeChatDetailActivity$28$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity$28 callback;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$28$1(NativeChatDetailActivity$28 nativeChatDetailActivity$28, NativeChatDetailActivity nativeChatDetailActivity) {
        this.callback = nativeChatDetailActivity$28;
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6605, new Class[0], Void.TYPE).isSupported) {
            this.activity.focusGuideView.setVisibility(View.GONE);
        }
    }
}
