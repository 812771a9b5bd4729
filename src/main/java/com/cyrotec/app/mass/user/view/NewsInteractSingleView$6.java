package com.cyrotec.app.mass.user.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.user.apiEntity.NewsInteractEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Name click listener for entries of any other type. It opens the user card of the first customer,
 * while the row click opens the URL.
 */
public class NewsInteractSingleView$6 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewsInteractSingleView outer;
    final NewsInteractEntity entity;

    NewsInteractSingleView$6(NewsInteractSingleView newsInteractSingleView, NewsInteractEntity newsInteractEntity) {
        this.outer = newsInteractSingleView;
        this.entity = newsInteractEntity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7989, new Class[]{View.class}, Void.TYPE).isSupported) {
            // When a patch is installed, this body is skipped, including the tracing calls.
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$6");
        PluginWorkHelper.openUserCard(this.entity.customers.get(0).customer_id);
        NBSActionInstrumentation.onClickEventExit();
    }
}
