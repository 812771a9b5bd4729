package com.cyrotec.app.business.common.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.entity.BidPurchaseEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Ignore button. It records a cancle_button click and closes the popup. The push message is not
 * marked read.
 */
public class BidPushManager$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final com.cyrotec.app.business.common.manager.BidPushManager manager;
    final BidPurchaseEntity purchaseEntity;

    BidPushManager$2(com.cyrotec.app.business.common.manager.BidPushManager manager, BidPurchaseEntity bidPurchaseEntity) {
        this.manager = manager;
        this.purchaseEntity = bidPurchaseEntity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 580, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Paired with onClickEventExit at the end of this method.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/common/manager/BidPushManager$2");
        // 点击搜客忽略按钮
        StatServiceUtil.trackEvent("bid_popup_click", "click", "cancle_button", purchaseEntity.purchase_info.purchase_id + "", "");
        // dialog is null once unregister has run, so the click then only records the stat.
        if (manager.dialog != null)
            manager.dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
