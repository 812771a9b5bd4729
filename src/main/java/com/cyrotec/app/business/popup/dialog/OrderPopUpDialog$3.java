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
 * Check-button listener for the single-link case.
 */
public class OrderPopUpDialog$3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final OrderPopUpDialog this$0;

    OrderPopUpDialog$3(OrderPopUpDialog orderPopUpDialog) {
        this.this$0 = orderPopUpDialog;
    }

    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2213, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/OrderPopUpDialog$3");
            // When the first link has a URL, it is opened and the dialog stays showing. Only a
            // missing URL makes the click dismiss.
            if (this.this$0.links != null && this.this$0.links.size() > 0 && !TextUtils.isEmpty(((CommonPopupEntity.PopPayloadLinkEntity) this.this$0.links.get(0)).target_url)) {
                PluginWorkHelper.openTargetUrl(((CommonPopupEntity.PopPayloadLinkEntity) this.this$0.links.get(0)).target_url);
                // Exit is called before the early return so it stays paired with the enter call.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            this.this$0.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
