package com.cyrotec.app.business.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class HeaderTipView$2 implements android.view.View.OnClickListener {

    HeaderTipView$2(HeaderTipView view, View.OnClickListener listener) {
        this.view = view;
        this.listener = listener;

    }

    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1167, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/business/common/view/HeaderTipView$2");
        listener.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    final HeaderTipView view;

    final android.view.View.OnClickListener listener;

    public static ChangeQuickRedirect changeQuickRedirect;
}
