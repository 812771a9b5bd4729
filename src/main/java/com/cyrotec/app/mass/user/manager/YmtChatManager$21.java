/*
 * Handles a tap on an order card. Unless the card's own action handles it, the listener records
 * the click and opens the order detail page for the order named by the card.
 */
package com.cyrotec.app.mass.user.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.push.entity.CardViewEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public final class YmtChatManager$21 implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    YmtChatManager$21(CardViewEntity cardEntity) {
        this.cardEntity = cardEntity;
    }

    final CardViewEntity cardEntity;

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7747, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/manager/YmtChatManager$21");
        // A card with an action goes where it says.
        if (YmtChatManager.gotoCardAction(v, cardEntity)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        StatServiceUtil.recordFunction("chat_order", "function", "click_card");
        // The order id comes from sub_title, not url, and is appended unescaped. For example, a
        // sub_title of "123" ends the link with order_id=123, and a null sub_title becomes the
        // text "null".
        PluginWorkHelper.openPluginUrl("ymtpage://com.cyrotec.app.mass/weex?page_name=order_detail&order_id=" + cardEntity.sub_title);
        NBSActionInstrumentation.onClickEventExit();
    }
}
