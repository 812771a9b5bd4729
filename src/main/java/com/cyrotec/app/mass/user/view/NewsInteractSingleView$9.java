package com.cyrotec.app.mass.user.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.user.apiEntity.NewsCustomerEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Avatar click listener for the overload that binds a single customer. It opens that customer's
 * user card.
 */
public class NewsInteractSingleView$9 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewsInteractSingleView outer;
    final NewsCustomerEntity entity;

    NewsInteractSingleView$9(NewsInteractSingleView newsInteractSingleView, NewsCustomerEntity newsCustomerEntity) {
        this.outer = newsInteractSingleView;
        this.entity = newsCustomerEntity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7994, new Class[]{View.class}, Void.TYPE).isSupported) {
            // When a patch is installed, this body is skipped, including the tracing calls.
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$9");
        PluginWorkHelper.openUserCard(this.entity.customer_id);
        NBSActionInstrumentation.onClickEventExit();
    }
}
