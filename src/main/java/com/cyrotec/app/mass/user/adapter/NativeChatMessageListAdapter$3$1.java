/*
 * Send callback for a message resent from the list. On success and on failure it calls the base
 * class handler, then stamps the message's action time with the current clock. It then posts a
 * runnable to the app handler that refreshes the adapter, so the refresh goes through that handler
 * whatever thread the callback runs on.
 */
package com.cyrotec.app.mass.user.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.user.manager.MessageSender;
import com.cyrotec.app.push.entity.YmtMessage;

public class NativeChatMessageListAdapter$3$1 extends MessageSender.SendMessageCallBack {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter$3 clickListener;

    NativeChatMessageListAdapter$3$1(NativeChatMessageListAdapter$3 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(YmtMessage sendMessage) {
        if (PatchProxy.proxy(new Object[]{sendMessage}, this, patchRedirect, false, 7170, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuccess(sendMessage);
        // The time is stamped before the refresh is posted, so the redraw sees the new action
        // time.
        sendMessage.setAction_time(System.currentTimeMillis());
        BaseYMTApp.getApp().getHandler().post(new NativeChatMessageListAdapter$3$1$1(this));
    }

    @Override
    public void onFailure(YmtMessage sendMessage) {
        if (PatchProxy.proxy(new Object[]{sendMessage}, this, patchRedirect, false, 7171, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFailure(sendMessage);
        // Failure follows the same steps; the runnable it posts differs only in class.
        sendMessage.setAction_time(System.currentTimeMillis());
        BaseYMTApp.getApp().getHandler().post(new NativeChatMessageListAdapter$3$1$2(this));
    }
}
