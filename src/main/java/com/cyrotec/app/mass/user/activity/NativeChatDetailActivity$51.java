/*
 * Send-result callback bound to the chat activity. It overrides only onSuccess, which hands the
 * message to the base SendMessageCallBack; other results keep the base handling.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.manager.MessageSender;
import com.cyrotec.app.push.entity.YmtMessage;

public class NativeChatDetailActivity$51 extends MessageSender.SendMessageCallBack {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$51(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void onSuccess(YmtMessage ymtMessage) {
        // If a loaded patch handles this call, the base onSuccess is skipped.
        if (PatchProxy.proxy(new Object[]{ymtMessage}, this, patchRedirect, false, 6646, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuccess(ymtMessage);
    }
}
