/*
 * Handles a tap on a system-tip card. Unless the card's own action handles it, the card URL
 * becomes a plugin intent, a click statistic chosen by the target activity is recorded, and the
 * intent is started from the app's current activity.
 */
package com.cyrotec.app.mass.user.manager;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.push.entity.CardViewEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public final class YmtChatManager$18 implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

     YmtChatManager$18(CardViewEntity cardEntity) {
        this.cardEntity = cardEntity;
    }

    final CardViewEntity cardEntity;

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7741, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/manager/YmtChatManager$18");
        // A card with an action goes where it says.
        if (YmtChatManager.gotoCardAction(v, cardEntity)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        try {
            Intent intent = PluginWorkHelper.buildPluginIntent(cardEntity.url);
            // The tag depends on the target class name. A seller bid detail target records
            // sys_tip_card_bid plus a source click, a buyer bid detail target records only
            // sys_tip_card_bid, and any other target records sys_tip_card.
            if (intent.getComponent().getClassName().contains("BidDetail4SellerActivity")) {
                StatServiceUtil.recordClick("native_chat_page", "click",
                        "sys_tip_card_bid", "", cardEntity.url);
                StatServiceUtil.recordClick("bid_detail_for_seller", "source", "chat_card", "", "");
            } else if (intent.getComponent().getClassName().contains("BidDetail4BuyerActivity")) {
                StatServiceUtil.recordClick("native_chat_page", "click",
                        "sys_tip_card_bid", "", cardEntity.url);
            } else {
                StatServiceUtil.recordClick("native_chat_page", "click",
                        "sys_tip_card", "", cardEntity.url);
            }
            // If this call throws, the click recorded above stays, and the catch records a
            // sys_tip_card click as well.
            BaseYMTApp.getApp().getCurrentActivity().startActivity(intent);
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/mass/user/manager/YmtChatManager$18");
            e.printStackTrace();
            StatServiceUtil.recordClick("native_chat_page", "click",
                    "sys_tip_card", "", cardEntity.url);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
