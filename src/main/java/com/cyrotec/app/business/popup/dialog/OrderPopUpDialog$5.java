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
 * Skip-button listener for the two-link case. It reads the second entry.
 */
public class OrderPopUpDialog$5 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final OrderPopUpDialog this$0;

    OrderPopUpDialog$5(OrderPopUpDialog orderPopUpDialog) {
        this.this$0 = orderPopUpDialog;
    }

    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2215, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/OrderPopUpDialog$5");
            // This listener is attached only when the list holds exactly two entries, so index 1
            // exists then. With a URL, it opens and the dialog stays showing. Without one, the
            // click dismisses.
            if (this.this$0.links != null && this.this$0.links.size() > 0 && !TextUtils.isEmpty(((CommonPopupEntity.PopPayloadLinkEntity) this.this$0.links.get(1)).target_url)) {
                PluginWorkHelper.openTargetUrl(((CommonPopupEntity.PopPayloadLinkEntity) this.this$0.links.get(1)).target_url);
                // Exit is called before the early return so it stays paired with the enter call.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            this.this$0.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
