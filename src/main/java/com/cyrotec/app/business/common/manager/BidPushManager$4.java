package com.cyrotec.app.business.common.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.entity.BidPurchaseEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Close icon. It works like the ignore button but records cancle_icon, and the message stays
 * unread.
 */
public class BidPushManager$4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final com.cyrotec.app.business.common.manager.BidPushManager manager;
    final BidPurchaseEntity purchaseEntity;

    BidPushManager$4(com.cyrotec.app.business.common.manager.BidPushManager manager, BidPurchaseEntity bidPurchaseEntity) {
        this.manager = manager;
        this.purchaseEntity = bidPurchaseEntity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 583, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/common/manager/BidPushManager$4");
        // 点击搜客关闭按钮
        StatServiceUtil.trackEvent("bid_popup_click", "click", "cancle_icon", purchaseEntity.purchase_info.purchase_id + "", "");
        // Null once unregister has run.
        if (manager.dialog != null)
            manager.dialog.dismiss();

        NBSActionInstrumentation.onClickEventExit();
    }
}
