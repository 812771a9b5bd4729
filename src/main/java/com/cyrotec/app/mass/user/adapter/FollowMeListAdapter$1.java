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
 * Avatar click handler. It opens the user card of the row's customer, passing the current page
 * name as the source.
 */
public class FollowMeListAdapter$1 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FollowMeListAdapter adapter;
    final FollowCustomerInfoEntity entity;

    FollowMeListAdapter$1(FollowMeListAdapter adapter, FollowCustomerInfoEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A patched body replaces this one when the proxy reports support.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7093, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The enter and exit calls bracket the handler, so every path must reach onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);


        LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/FollowMeListAdapter$1");

        // entity is the one captured at bind time; listeners are attached only when its id is
        // non-zero.
        PluginWorkHelper.openUserCardWithSource(entity.client_customer_id, BaseYMTApp.getApp().getCurrentPageName());
        NBSActionInstrumentation.onClickEventExit();
    }
}
