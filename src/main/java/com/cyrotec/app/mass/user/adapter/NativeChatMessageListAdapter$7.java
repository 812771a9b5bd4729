/*
 * Click listener for a card message. It tracks the click with the message id and reports a buried
 * point for the peer port. It then opens the card's url as a page or, when url is empty, opens
 * target_url through openWebPageAuto.
 */
package com.cyrotec.app.mass.user.adapter;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.mass.user.manager.YmtChatManager;

public class NativeChatMessageListAdapter$7 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;
    final YmtMessage.CardMsgMeta meta;
    final YmtMessage message;

    NativeChatMessageListAdapter$7(NativeChatMessageListAdapter adapter, YmtMessage message, YmtMessage.CardMsgMeta meta) {
        this.adapter = adapter;
        this.message = message;
        this.meta = meta;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7177, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$7");
        // Concatenating msgId with an empty string turns the id into the String label passed to
        // trackEvent.
        StatServiceUtil.trackEvent("native_chat_page", "click", "card_msg", this.message.getMsgId() + "", "");
        // The second argument is 2 here and 3 in the video listener.
        YmtChatManager.getInstance().submitBuriedPoint(this.message.getPeer_port(), 2);
        // A card without url opens its target_url.
        if (TextUtils.isEmpty(this.meta.url)) {
            // TextUtils.isEmpty also treats a null url as empty, so a null url takes this branch
            // as well. target_url itself is passed on without a check.
            PluginWorkHelper.openWebPageAuto(this.meta.target_url);
        } else {
            PluginWorkHelper.openPage(this.meta.url);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
