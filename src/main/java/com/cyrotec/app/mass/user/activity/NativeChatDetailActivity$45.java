/*
 * Send-result callback bound to the chat activity. Its single override, onSuccess, passes the
 * message straight to the base SendMessageCallBack; every other result keeps the base behaviour.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.manager.MessageSender;
import com.cyrotec.app.push.entity.YmtMessage;

public class NativeChatDetailActivity$45 extends MessageSender.SendMessageCallBack {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$45(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void onSuccess(YmtMessage ymtMessage) {
        // When a loaded patch handles the call, the base onSuccess does not run.
        if (PatchProxy.proxy(new Object[]{ymtMessage}, this, patchRedirect, false, 6634, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuccess(ymtMessage);
    }
}
