package com.cyrotec.app.mass.user.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.user.apiEntity.NewsCustomerEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Follow button listener for the overload that binds a single customer.
 */
public class NewsInteractSingleView$8 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewsInteractSingleView outer;
    final NewsCustomerEntity entity;

    NewsInteractSingleView$8(NewsInteractSingleView newsInteractSingleView, NewsCustomerEntity newsCustomerEntity) {
        this.outer = newsInteractSingleView;
        this.entity = newsCustomerEntity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7991, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$8");
        // The progress dialog and the request only happen when the current activity is a
        // YmtComponentActivity. Otherwise the click does nothing. The result callback dismisses
        // the dialog.
        if (BaseYMTApp.getApp().getCurrentActivity() instanceof YmtComponentActivity) {
            ((YmtComponentActivity) BaseYMTApp.getApp().getCurrentActivity()).showProgressDialog();
            NewsInteractSingleView$8$1 newsInteractSingleView$8$1 = new NewsInteractSingleView$8$1(this);
            // The subscription is kept on the view so the callback can unsubscribe it. A click
            // before the result arrives replaces the stored one.
            this.outer.subscription = PluginWorkHelper.followCustomerWithStag(this.entity.customer_id, "", newsInteractSingleView$8$1, "", "");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
