package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.manager.MessageSender;
import com.cyrotec.app.push.entity.YmtMessage;

/**
 * Send callback for the uploaded video message. onFailure just defers to the base class unless a
 * loaded patch takes over the call; either outcome refreshes the chat's list.
 */
public class NativeChatDetailActivity$48$1 extends MessageSender.SendMessageCallBack {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity$48 task;

    NativeChatDetailActivity$48$1(NativeChatDetailActivity$48 task) {
        this.task = task;
    }

    @Override
    public void onFailure(YmtMessage ymtMessage) {
        if (PatchProxy.proxy(new Object[]{ymtMessage}, this, patchRedirect, false, 6640, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFailure(ymtMessage);
    }

    @Override
    public void sendSuccess(long messageId) {
        this.task.activity.runOnUiThread(() -> this.task.activity.refreshDataSet());
    }

    @Override
    public void sendFailed() {
        this.task.activity.runOnUiThread(() -> this.task.activity.refreshDataSet());
    }
}
