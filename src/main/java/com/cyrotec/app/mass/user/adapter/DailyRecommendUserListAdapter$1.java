package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.user.apiEntity.PhoneBookUserEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;

// 点击关注
public class DailyRecommendUserListAdapter$1 implements View.OnClickListener {
    /**
     * Follow-button click handler. It keeps the entity and holder so the result callback can
     * update this exact row.
     */
    final com.cyrotec.app.mass.user.adapter.DailyRecommendUserListAdapter adapter;
    final PhoneBookUserEntity entity;
    final com.cyrotec.app.mass.user.adapter.DailyRecommendUserListAdapter.DailyRecommendViewHolder holder;
    public static ChangeQuickRedirect changeQuickRedirect;

    DailyRecommendUserListAdapter$1(com.cyrotec.app.mass.user.adapter.DailyRecommendUserListAdapter adapter, PhoneBookUserEntity entity, com.cyrotec.app.mass.user.adapter.DailyRecommendUserListAdapter.DailyRecommendViewHolder holder) {
        super();
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7086, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The enter and exit instrumentation calls bracket the click body, and they must stay
        // paired.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/adapter/DailyRecommendUserListAdapter$1");
        // The progress dialog is shown before the request starts. The runnable posted by the
        // result callback dismisses it.
        DialogHelper.showProgressDialogWithoutMessage(BaseYMTApp.getApp().getCurrentActivity());
        // The subscription is kept on the adapter so the callback can unsubscribe it. A click on
        // another row overwrites it.
        adapter.subscription = PluginWorkHelper.followCustomer(entity.customer_id, entity.name, new DailyRecommendUserListAdapter$1$1(this), "");
        NBSActionInstrumentation.onClickEventExit();
    }


}
