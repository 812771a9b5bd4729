/*
 * Handles a tap on a chat card: an action defined by the card wins, otherwise the card's URL is
 * posted on the event bus as a "chat_action" event.
 */
package com.cyrotec.app.mass.user.manager;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.push.entity.CardViewEntity;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public final class YmtChatManager$17 implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    YmtChatManager$17(CardViewEntity cardEntity) {
        this.cardEntity = cardEntity;
    }

    final CardViewEntity cardEntity;

    @Override
    public void onClick(View v) {
        // When a patch for onClick is installed, it handles the tap and nothing below runs,
        // including the click instrumentation.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7740, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/manager/YmtChatManager$17");
        // A card with an action goes where it says.
        if (YmtChatManager.gotoCardAction(v, cardEntity)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // A null or empty url makes the tap a no-op. Every exit path still calls onClickEventExit,
        // which pairs with the enter call.
        if(!TextUtils.isEmpty(cardEntity.url)){
            RxEvents.getInstance().post("chat_action",cardEntity.url);
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
