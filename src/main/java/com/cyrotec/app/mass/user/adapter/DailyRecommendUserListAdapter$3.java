package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.user.apiEntity.PhoneBookUserEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Avatar click handler. It records a stat event and opens the user card for the entity's
 * customer_id.
 */
public class DailyRecommendUserListAdapter$3 implements View.OnClickListener {
    final DailyRecommendUserListAdapter adapter;
    final PhoneBookUserEntity entity;
    public static ChangeQuickRedirect changeQuickRedirect;

    DailyRecommendUserListAdapter$3(DailyRecommendUserListAdapter adapter, PhoneBookUserEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7090, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/adapter/DailyRecommendUserListAdapter$3");
        // The "user_avatar" label tells an avatar click apart from a row click, which logs
        // "whole_item". Both clicks open the same card.
        StatServiceUtil.trackEvent("daily_recommend_users", "item_click", "user_avatar", "", "");
        // The card is opened for the entity captured at bind time, not the position.
        PluginWorkHelper.openUserCard(entity.customer_id);
        NBSActionInstrumentation.onClickEventExit();
    }
}
