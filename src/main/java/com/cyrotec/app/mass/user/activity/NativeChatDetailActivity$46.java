/*
 * Send-result callback bound to the chat activity. It overrides onSuccess only, forwarding the
 * message to the base SendMessageCallBack, so other outcomes behave as in the base class.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.manager.MessageSender;
import com.cyrotec.app.push.entity.YmtMessage;

public class NativeChatDetailActivity$46 extends MessageSender.SendMessageCallBack {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$46(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void onSuccess(YmtMessage ymtMessage) {
        // A loaded patch can answer this call first, and then the base handler is skipped.
        if (PatchProxy.proxy(new Object[]{ymtMessage}, this, patchRedirect, false, 6635, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuccess(ymtMessage);
    }
}
