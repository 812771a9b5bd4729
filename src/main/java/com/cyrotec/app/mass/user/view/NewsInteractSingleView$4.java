package com.cyrotec.app.mass.user.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.user.apiEntity.NewsInteractEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Row click listener for TYPE_COLLECTED_SINGLE entries. It opens the user card of the first
 * customer.
 */
public class NewsInteractSingleView$4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewsInteractSingleView outer;
    final NewsInteractEntity entity;

    NewsInteractSingleView$4(NewsInteractSingleView newsInteractSingleView, NewsInteractEntity newsInteractEntity) {
        this.outer = newsInteractSingleView;
        this.entity = newsInteractEntity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7987, new Class[]{View.class}, Void.TYPE).isSupported) {
            // When a patch is installed, this body is skipped, including the tracing calls.
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$4");
        // This relies on customers being non-empty, which holds because a row with no customers is
        // GONE.
        PluginWorkHelper.openUserCard(this.entity.customers.get(0).customer_id);
        NBSActionInstrumentation.onClickEventExit();
    }
}
