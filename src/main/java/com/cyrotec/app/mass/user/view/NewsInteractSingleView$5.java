package com.cyrotec.app.mass.user.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.user.apiEntity.NewsInteractEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Row click listener for entries of any other type. It opens the entry's target URL.
 */
public class NewsInteractSingleView$5 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewsInteractSingleView outer;
    final NewsInteractEntity entity;

    NewsInteractSingleView$5(NewsInteractSingleView newsInteractSingleView, NewsInteractEntity newsInteractEntity) {
        this.outer = newsInteractSingleView;
        this.entity = newsInteractEntity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7988, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$5");
        // With no target_url, the click only passes through the tracing calls and opens nothing.
        if (!TextUtils.isEmpty(this.entity.target_url)) {
            PluginWorkHelper.openUrl(this.entity.target_url);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
