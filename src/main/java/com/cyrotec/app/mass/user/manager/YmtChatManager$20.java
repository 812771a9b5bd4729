/*
 * Handles a tap on a safety-warning card. The card's own action wins, otherwise a safty_warning
 * click is recorded and the card URL is opened as a plugin page.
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

public final class YmtChatManager$20 implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    YmtChatManager$20(CardViewEntity cardEntity) {
        this.cardEntity = cardEntity;
    }

    final CardViewEntity cardEntity;

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7746, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/manager/YmtChatManager$20");
        // A card with an action goes where it says.
        if (YmtChatManager.gotoCardAction(v, cardEntity)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // This is reached only when gotoCardAction returned false. Unlike the sys_tip_card clicks,
        // the statistic carries no URL.
        StatServiceUtil.recordClick("native_chat_page"
                , "click", "safty_warning", "", "");
        // The URL is passed on without the empty check that the chat_action listener applies.
        PluginWorkHelper.openPluginUrl(cardEntity.url);
        NBSActionInstrumentation.onClickEventExit();
    }
}
