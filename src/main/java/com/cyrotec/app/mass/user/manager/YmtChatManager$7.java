/*
 * Timer task that sends one chat message. When it runs, it builds a SentMsgRequest from the
 * message's dialog, customer, content, type, meta and sequence, plus the session key and tag. It
 * fetches that request with a YmtChatManager$7$1 callback. That callback reads these same fields
 * back, so it can resend with identical values.
 */
package com.cyrotec.app.mass.user.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.mass.user.api.NativeChatApi;
import com.cyrotec.app.push.entity.YmtMessage;

import java.util.TimerTask;

public class YmtChatManager$7 extends TimerTask {
    public static ChangeQuickRedirect patchRedirect;
    final YmtChatManager manager;
    final YmtMessage message;
    final MessageSender.SendMessageCallBack callback;
    final String sessionKey;
    final String sessionTag;

    YmtChatManager$7(YmtChatManager manager, YmtMessage message, String sessionKey, String sessionTag, MessageSender.SendMessageCallBack callback) {
        super();
        this.manager = manager;
        this.message = message;
        this.sessionKey = sessionKey;
        this.sessionTag = sessionTag;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fourth request argument is the literal 0, and the app's current stag page goes along
        // with the fetch.
        API.fetch(new NativeChatApi.SentMsgRequest(message.getDialog_id(), message.getDialog_type(), message.getCustomer_id(), 0, message.getContent(),
                message.getMsg_type(), message.getMeta(), sessionKey, sessionTag, message.getSequence()), new YmtChatManager$7$1(this), BaseYMTApp.getApp().getCurrentStagPage());
    }
}
