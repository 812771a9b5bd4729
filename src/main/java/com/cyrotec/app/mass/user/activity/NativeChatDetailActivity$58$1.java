/*
 * Send callback used after an uploaded voice clip is sent. It adds nothing of its own and hands
 * success to the base callback.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.manager.MessageSender;
import com.cyrotec.app.push.entity.YmtMessage;

public class NativeChatDetailActivity$58$1 extends MessageSender.SendMessageCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity$58 outer;

    NativeChatDetailActivity$58$1(NativeChatDetailActivity$58 outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(YmtMessage ymtMessage) {
        // Unless a hot patch handles the call, success falls through to
        // MessageSender.SendMessageCallBack's own onSuccess.
        if (PatchProxy.proxy(new Object[]{ymtMessage}, this, changeQuickRedirect, false, 6655, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuccess(ymtMessage);
    }
}
