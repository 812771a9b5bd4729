package com.cyrotec.app.business.common.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.entity.BidPurchaseEntity;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Bid button. It records the click, opens the purchase detail page, and closes the popup. It then
 * marks the push message read on the task executor.
 */
public class BidPushManager$3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final com.cyrotec.app.business.common.manager.BidPushManager manager;
    final BidPurchaseEntity purchaseEntity;

    BidPushManager$3(com.cyrotec.app.business.common.manager.BidPushManager manager, BidPurchaseEntity bidPurchaseEntity) {
        this.manager = manager;
        this.purchaseEntity = bidPurchaseEntity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 581, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/common/manager/BidPushManager$3");
        // 点击搜客去报价按钮
        StatServiceUtil.trackEvent("bid_popup_click", "click", "bid_button", purchaseEntity.purchase_info.purchase_id + "", "");

        // The detail page opens before the dialog is dismissed. The purchase id is passed as a
        // string.
        PluginWorkHelper.openPurchaseDetail(purchaseEntity.purchase_info.purchase_id + "", "3");

        if (manager.dialog != null)
            manager.dialog.dismiss();

        // This is the only button that marks the message read, and it does so off the click
        // thread.
        YMTExecutors.getTaskExecutor().execute(new BidPushManager$3$1(this, "BidPushManager-setMsgRead"));

        NBSActionInstrumentation.onClickEventExit();
    }
}
