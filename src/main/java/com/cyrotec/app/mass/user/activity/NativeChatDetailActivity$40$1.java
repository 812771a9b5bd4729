/*
 * UI-thread task that updates the follow controls after a follow-state check. In seller mode, the
 * plus icon is hidden. Otherwise, a toast is shown and the icon is made visible. A special peer
 * uid then hides both the header tip and the icon. The progress dialog is dismissed on every path.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.ui.toast.ToastUtil;

public class NativeChatDetailActivity$40$1 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity$40 outer;

    NativeChatDetailActivity$40$1(NativeChatDetailActivity$40 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6628, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (this.outer.activity.isSellerMode) {
            this.outer.activity.plusIcon.setVisibility(View.GONE);
        } else {
            ToastUtil.show((CharSequence) "取消关注成功");
            this.outer.activity.plusIcon.setVisibility(View.VISIBLE);
        }
        // The special-uid check runs after the mode branch, so it overrides the icon visibility
        // that branch set.
        if (YmtChatManager.getInstance().isSpecialUid(this.outer.activity.peerUid, this.outer.activity.peerType)) {
            this.outer.activity.headerTip.setVisibility(View.GONE);
            this.outer.activity.plusIcon.setVisibility(View.GONE);
        }
        // The dialog is dismissed last, after all the view changes.
        this.outer.activity.dismissProgressDialog();
    }
}
