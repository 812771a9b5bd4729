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
 * Row click handler. It records a stat event and opens the user card for the entity's customer_id.
 */
public class DailyRecommendUserListAdapter$2 implements View.OnClickListener {
    final DailyRecommendUserListAdapter adapter;
    final PhoneBookUserEntity entity;
    public static ChangeQuickRedirect changeQuickRedirect;

    DailyRecommendUserListAdapter$2(DailyRecommendUserListAdapter adapter, PhoneBookUserEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7089, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/adapter/DailyRecommendUserListAdapter$2");
        // The "whole_item" label tells a row click apart from an avatar click, which logs
        // "user_avatar". Both clicks open the same card.
        StatServiceUtil.trackEvent("daily_recommend_users", "item_click", "whole_item", "", "");
        // The card is opened for the entity captured at bind time, not the position.
        PluginWorkHelper.openUserCard(entity.customer_id);
        NBSActionInstrumentation.onClickEventExit();
    }
}
