package com.cyrotec.app.mass.user.activity;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.stat.StatServiceUtil;

/**
 * Opens the user card of the tapped follower.
 */
public class FollowMeListActivity$2 implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final FollowMeListActivity activity;

    FollowMeListActivity$2(FollowMeListActivity followMeListActivity) {
        this.activity = followMeListActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, patchRedirect, false, 6415, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        // Positions at or past the data size have no customer behind them. The click is ignored,
        // but the instrumentation exit call still runs.
        if (i >= this.activity.followCustomers.size()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }
        StatServiceUtil.trackEvent("click_follow_list_item", "", "");//点击关注我的人
        // The card is opened by client_customer_id, with the current page name passed as the
        // source.
        PluginWorkHelper.openUserCardWithExtra(this.activity.followCustomers.get(i).client_customer_id, BaseYMTApp.getApp().getCurrentPageName(), "");
        NBSActionInstrumentation.onItemClickExit();
    }
}
