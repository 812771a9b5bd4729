/*
 * Confirm action of the delete dialog: it posts a "message_delete" event carrying the parent
 * listener's message, then shows a "message deleted" toast.
 */
package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

public class NativeChatMessageListAdapter$16$1 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter$16 clickListener;

    NativeChatMessageListAdapter$16$1(NativeChatMessageListAdapter$16 parent) {
        this.clickListener = parent;
    }

    @Override
    public void onClick(View v) {
        // The body runs only when the patch redirect does not handle the call; otherwise the click
        // does nothing here.
        if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7154, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$16$1");
            // The message is read through the parent listener, so it is the one that listener
            // captured when it was constructed.
            RxEvents.getInstance().post("message_delete", this.clickListener.message);
            ToastUtil.show((CharSequence) "消息已删除");
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
