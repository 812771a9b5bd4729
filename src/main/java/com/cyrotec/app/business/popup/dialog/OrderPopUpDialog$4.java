package com.cyrotec.app.business.popup.dialog;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.popup.apiEntity.CommonPopupEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Check-button listener for the two-link case.
 */
public class OrderPopUpDialog$4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final OrderPopUpDialog this$0;

    OrderPopUpDialog$4(OrderPopUpDialog orderPopUpDialog) {
        this.this$0 = orderPopUpDialog;
    }

    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2214, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/OrderPopUpDialog$4");
            // Opens the first link's URL and then dismisses. Without a URL the click only logs,
            // and the dialog stays open.
            if (this.this$0.links != null && this.this$0.links.size() > 0 && !TextUtils.isEmpty(((CommonPopupEntity.PopPayloadLinkEntity) this.this$0.links.get(0)).target_url)) {
                PluginWorkHelper.openTargetUrl(((CommonPopupEntity.PopPayloadLinkEntity) this.this$0.links.get(0)).target_url);
                this.this$0.dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
