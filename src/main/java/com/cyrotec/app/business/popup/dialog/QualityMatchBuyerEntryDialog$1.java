package com.cyrotec.app.business.popup.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Close button handler. Unlike confirm, it records no stats event.
 */
public class QualityMatchBuyerEntryDialog$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final QualityMatchBuyerEntryDialog dialog;

    QualityMatchBuyerEntryDialog$1(QualityMatchBuyerEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2258, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v,"com/cyrotec/app/business/popup/dialog/QualityMatchBuyerEntryDialog$1");
        // Plain dismiss with no further action.
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();

    }
}
