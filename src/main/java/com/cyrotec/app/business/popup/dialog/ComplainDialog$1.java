package com.cyrotec.app.business.popup.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Cancel button handler. Dismissing also runs the dismiss listener, which clears the typed text
 * and the chosen reason.
 */
public class ComplainDialog$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ComplainDialog dialog;

    ComplainDialog$1(ComplainDialog complainDialog) {
        this.dialog = complainDialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2172, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/business/popup/dialog/ComplainDialog$1");
        this.dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
