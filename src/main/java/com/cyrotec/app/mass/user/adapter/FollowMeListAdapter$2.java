package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.user.apiEntity.FollowCustomerInfoEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Name label click handler. It opens the same user card as the avatar, with the current page name
 * as the source.
 */
public class FollowMeListAdapter$2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FollowMeListAdapter adapter;
    final FollowCustomerInfoEntity entity;

    FollowMeListAdapter$2(FollowMeListAdapter adapter, FollowCustomerInfoEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A patched body replaces this one when the proxy reports support.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7094, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The enter and exit calls bracket the handler, so every path must reach onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);


        LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/FollowMeListAdapter$2");

        PluginWorkHelper.openUserCardWithSource(entity.client_customer_id, BaseYMTApp.getApp().getCurrentPageName());
        NBSActionInstrumentation.onClickEventExit();
    }
}
