package com.cyrotec.app.mass.user.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.user.apiEntity.NewsInteractEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Row click listener for TYPE_CALL entries. It opens the user card of the first customer.
 */
public class NewsInteractSingleView$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewsInteractSingleView outer;
    final NewsInteractEntity entity;

    NewsInteractSingleView$2(NewsInteractSingleView newsInteractSingleView, NewsInteractEntity newsInteractEntity) {
        this.outer = newsInteractSingleView;
        this.entity = newsInteractEntity;
    }

    @Override
    public void onClick(View view) {
        // When a patch is installed, this body is skipped, including the tracing calls.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7983, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$2");
        // This relies on customers being non-empty, which holds because a row with no customers is
        // GONE.
        PluginWorkHelper.openUserCard(this.entity.customers.get(0).customer_id);
        NBSActionInstrumentation.onClickEventExit();
    }
}
