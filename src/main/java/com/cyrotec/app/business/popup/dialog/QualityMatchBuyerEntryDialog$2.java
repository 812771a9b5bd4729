package com.cyrotec.app.business.popup.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Confirm button handler that records "go_verify" before acting.
 */
public class QualityMatchBuyerEntryDialog$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final QualityMatchBuyerEntryDialog dialog;

    QualityMatchBuyerEntryDialog$2(QualityMatchBuyerEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2259, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v,"com/cyrotec/app/business/popup/dialog/QualityMatchBuyerEntryDialog$2");
        StatServiceUtil.trackEvent("quality_match_buyer_entry", "function", "go_verify");
        // The Weex page opens first and the dialog is dismissed after. Dismissal does not wait for
        // the page to load.
        PluginWorkHelper.openWeexPage("buyer_auth_start_page");
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();

    }
}
