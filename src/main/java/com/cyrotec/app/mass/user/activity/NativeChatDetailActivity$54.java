/*
 * Send-result callback that, on success, refreshes the message list and scrolls to the bottom
 * instead of running the base class's onSuccess.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.manager.MessageSender;
import com.cyrotec.app.push.entity.YmtMessage;

public class NativeChatDetailActivity$54 extends MessageSender.SendMessageCallBack {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$54(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void onSuccess(YmtMessage ymtMessage) {
        if (PatchProxy.proxy(new Object[]{ymtMessage}, this, patchRedirect, false, 6649, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The refresh comes before the scroll, so the scroll acts on the updated list.
        this.activity.messageAdapter.notifyDataSetChanged();
        this.activity.scrollToBottom();
    }

    /**
     * onFailure is overridden empty, so a failed send runs neither the base handler nor any
     * refresh.
     */
    @Override
    public void onFailure(YmtMessage ymtMessage) {
    }
}
