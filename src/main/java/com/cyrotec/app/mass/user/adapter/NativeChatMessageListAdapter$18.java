/*
 * Handles the recall item of a message's popup menu: it closes the popup and asks for
 * confirmation. NativeChatMessageListAdapter$18$1 sends the recall request if the user confirms,
 * and $18$2 handles cancel.
 */
package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatMessageListAdapter$18 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;
    final YmtMessage message;

    NativeChatMessageListAdapter$18(NativeChatMessageListAdapter adapter, YmtMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7157, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$18");
        // The popup closes before the dialog opens, whatever the user then chooses.
        this.adapter.popupWindow.dismiss();
        // Both button listeners receive this instance, through which they read the message
        // captured at construction.
        PopupViewManager.getInstance().showPopup2(this.adapter.activity, "确定撤回消息吗？", "", "确定", new NativeChatMessageListAdapter$18$1(this), "取消", new NativeChatMessageListAdapter$18$2(this), true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
