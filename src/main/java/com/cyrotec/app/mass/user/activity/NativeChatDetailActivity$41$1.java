/*
 * UI-thread task that updates the follow controls after a follow action. It reads isSellerMode
 * from the activity and hides the header tip with an animation in both cases. The plus icon is
 * hidden in seller mode and shown otherwise. A special peer uid then hides both outright, and the
 * progress dialog is dismissed on every path.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.ui.toast.ToastUtil;

public class NativeChatDetailActivity$41$1 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity$41 outer;

    NativeChatDetailActivity$41$1(NativeChatDetailActivity$41 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6630, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The follow layout slides away in both branches; they differ only in the toast and the
        // plus icon.
        if (this.outer.activity.isSellerMode) {
            ToastUtil.showText("已关注");
            this.outer.activity.hideHeaderTipAnimated();
            this.outer.activity.plusIcon.setVisibility(View.GONE);
        } else {
            this.outer.activity.hideHeaderTipAnimated();
            this.outer.activity.plusIcon.setVisibility(View.VISIBLE);
        }
        // For a special uid, the tip is also set to GONE at once, after the animated hide has
        // started.
        if (YmtChatManager.getInstance().isSpecialUid(this.outer.activity.peerUid, this.outer.activity.peerType)) {
            this.outer.activity.headerTip.setVisibility(View.GONE);
            this.outer.activity.plusIcon.setVisibility(View.GONE);
        }
        // The dialog is dismissed after all the view changes, on every path.
        this.outer.activity.dismissProgressDialog();
    }
}
