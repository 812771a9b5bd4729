/*
 * Confirm action of the recall dialog: it sends an UpdateMessageStatusRequest for the captured
 * message through API.fetch. NativeChatMessageListAdapter$18$1$1 handles the reply.
 */
package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.mass.user.api.NativeChatApi;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatMessageListAdapter$18$1 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter$18 clickListener;

    NativeChatMessageListAdapter$18$1(NativeChatMessageListAdapter$18 parent) {
        this.clickListener = parent;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7158, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$18$1");
        // The request carries the message's dialog id, its customer id, a status argument of 0 and
        // a one-element array holding the message id. The outcome is reported to the new callback,
        // which receives this listener so it can reach the message.
        API.fetch(new NativeChatApi.UpdateMessageStatusRequest(this.clickListener.message.getDialog_id(), this.clickListener.message.getCustomer_id(), 0, new long[]{this.clickListener.message.getMsgId()}), new NativeChatMessageListAdapter$18$1$1(this), "");
        NBSActionInstrumentation.onClickEventExit();
    }
}
