/*
 * Handles the delete item of a message's popup menu. It closes the popup and refuses messages not
 * sent by the current user with a "cannot delete" toast. For the user's own messages it opens a
 * confirmation dialog. The dialog's confirm and cancel buttons are handled by
 * NativeChatMessageListAdapter$16$1 and $16$2, which each receive this listener so they can reach
 * the message.
 */
package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

public class NativeChatMessageListAdapter$16 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;
    final YmtMessage message;

    NativeChatMessageListAdapter$16(NativeChatMessageListAdapter adapter, YmtMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7153, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$16");
        // The popup is dismissed before the ownership check, so it closes in both branches.
        this.adapter.popupWindow.dismiss();
        if (!this.message.isIs_mine()) {
            ToastUtil.show((CharSequence) "不可删除");
        } else {
            // The confirm listener, not this method, posts the deletion, so nothing is removed
            // until the user confirms.
            PopupViewManager.getInstance().showPopup2(this.adapter.activity, "确定删除吗？", "", "确定", new NativeChatMessageListAdapter$16$1(this), "取消", new NativeChatMessageListAdapter$16$2(this), true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
