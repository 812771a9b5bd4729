/*
 * Callback for a sent message. On success it redraws the whole message list and scrolls the chat
 * to its newest entry; a failed send changes nothing here.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.manager.MessageSender;
import com.cyrotec.app.push.entity.YmtMessage;

public class NativeChatDetailActivity$57 extends MessageSender.SendMessageCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$57(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void onSuccess(YmtMessage ymtMessage) {
        // When a hot patch claims this method, PatchProxy reports it as supported and the original
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{ymtMessage}, this, changeQuickRedirect, false, 6652, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.messageAdapter.notifyDataSetChanged();
        this.activity.scrollToBottom();
    }

    @Override
    public void onFailure(YmtMessage ymtMessage) {
    }
}
