package com.cyrotec.app.mass.user.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.call.manager.CallTransferManager;
import com.cyrotec.app.mass.user.apiEntity.NewsInteractEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Call button listener for TYPE_CALL entries. It starts a call to the first customer of the entry.
 */
public class NewsInteractSingleView$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewsInteractSingleView outer;
    final NewsInteractEntity entity;

    NewsInteractSingleView$1(NewsInteractSingleView newsInteractSingleView, NewsInteractEntity newsInteractEntity) {
        this.outer = newsInteractSingleView;
        this.entity = newsInteractEntity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7982, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The enter and exit calls bracket the handler for click tracing. Keep any new work
        // between them.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$1");
        // The customer id is passed twice, once as a string and once as its raw value.
        CallTransferManager.getInstance().checkAndStartCall(this.outer.getContext(), "imc_call", String.valueOf(this.entity.customers.get(0).customer_id), this.entity.customers.get(0).customer_id);
        NBSActionInstrumentation.onClickEventExit();
    }
}
