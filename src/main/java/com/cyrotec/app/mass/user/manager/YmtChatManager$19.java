/*
 * Handles a tap on an evaluation card. It records the click, passes the current star score to
 * YmtChatManager.gotoEvaluateAction and opens the card URL if there is one. After a short delay, a
 * timer task broadcasts the score and resets the stars.
 */
package com.cyrotec.app.mass.user.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.view.FiveStarsView;
import com.cyrotec.app.push.entity.CardViewEntity;
import com.cyrotec.app.push.entity.ChatSysTipsEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.Timer;
import android.text.TextUtils;

public final class YmtChatManager$19 implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    YmtChatManager$19(CardViewEntity cardEntity, FiveStarsView starsView, ChatSysTipsEntity tipEntity) {
        this.cardEntity = cardEntity;
        this.starsView = starsView;
        this.tipEntity = tipEntity;
    }

    final CardViewEntity cardEntity;
    final FiveStarsView starsView;
    final ChatSysTipsEntity tipEntity;

    /**
     * The timer is created as a daemon, so its thread does not keep the process alive, and
     * scheduled tasks run one at a time on it.
     */
    private static final Timer SCORE_TIMER = new Timer(true);

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7742, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/manager/YmtChatManager$19");
        StatServiceUtil.recordClick("native_chat_page", "click",
                "chat_evaluate", "", cardEntity.url);
        // The score is read once, before anything else acts, so gotoEvaluateAction and the delayed
        // broadcast get the same value even if the stars change meanwhile.
        final int score = starsView.getScore();
        // Unlike the listeners that use gotoCardAction, this one has no early exit, so the steps
        // below always run.
        YmtChatManager.gotoEvaluateAction(v, cardEntity, score);
        if (!TextUtils.isEmpty(cardEntity.url)) {
            //打开链接
            PluginWorkHelper.openPluginUrl(cardEntity.url);
        }
        // Each click schedules on one shared Timer whose thread delivers the score after 100 ms.
        // That thread is not the UI thread.
        SCORE_TIMER.schedule(new YmtChatManager$19$1(this, score), 100);
        NBSActionInstrumentation.onClickEventExit();
    }
}
