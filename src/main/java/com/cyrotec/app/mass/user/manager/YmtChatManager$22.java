/*
 * Handles a tap on an order-action card. Unless the card's own action handles it, the listener
 * requests the order detail for the card's sub_title. The reply goes to YmtChatManager$22$1
 * together with a local order id parsed from the card URL.
 */
package com.cyrotec.app.mass.user.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.mass.user.api.TransactionOrderApi;
import com.cyrotec.app.push.entity.CardViewEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public final class YmtChatManager$22 implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    YmtChatManager$22(CardViewEntity cardEntity) {
        this.cardEntity = cardEntity;
    }

    final CardViewEntity cardEntity;

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7748, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/manager/YmtChatManager$22");
        // A card with an action goes where it says.
        if (YmtChatManager.gotoCardAction(v, cardEntity)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        StatServiceUtil.recordFunction("chat_order", "function", "click_card_action");
        // Stays 0 when the URL is not a whole number. For example, "42" gives 42, while "abc",
        // "4.2" or a null url throw NumberFormatException and leave 0.
        int local_order_id = 0;
        try {
            local_order_id = Integer.parseInt(cardEntity.url);
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/cyrotec/app/mass/user/manager/YmtChatManager$22");
            e.printStackTrace();
        }
        // The detail request uses sub_title as the order key. What happens next is up to the
        // callback, which carries the parsed local id.
        API.send(new TransactionOrderApi.OrderDetailRequest(cardEntity.sub_title), new YmtChatManager$22$1(this, local_order_id), "");
        NBSActionInstrumentation.onClickEventExit();
    }
}
