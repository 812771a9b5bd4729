package com.cyrotec.app.business.popup.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Close-icon listener that logs the click and dismisses the dialog.
 */
public class OrderPopUpDialog$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final OrderPopUpDialog this$0;

    OrderPopUpDialog$1(OrderPopUpDialog orderPopUpDialog) {
        this.this$0 = orderPopUpDialog;
    }

    public void onClick(View v) {
        // The enter and exit instrumentation calls stay paired around the log and the dismiss.
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2211, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/OrderPopUpDialog$1");
            this.this$0.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
