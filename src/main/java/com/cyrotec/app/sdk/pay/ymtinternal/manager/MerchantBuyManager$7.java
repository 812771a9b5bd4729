/*
 * Click handler that orders the part of the SKU price not covered by a balance and then closes the
 * buy dialog. Unlike the buy-coins popup path, the balance here is read from the first entry of
 * the config reply's pay_ordered_list.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.sdk.pay.dialog.MerchantBuyDialog;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class MerchantBuyManager$7 implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final MerchantBuyManager manager;
    final MerchantSku sku;
    final String payWayKey;
    final YMTPayApi.PayConfigResponse response;
    final MerchantBuyDialog dialog;

    MerchantBuyManager$7(MerchantBuyManager merchantBuyManager, MerchantSku merchantSku, String str, YMTPayApi.PayConfigResponse payConfigResponse, MerchantBuyDialog merchantBuyDialog) {
        this.manager = merchantBuyManager;
        this.sku = merchantSku;
        this.payWayKey = str;
        this.response = payConfigResponse;
        this.dialog = merchantBuyDialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 10600, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/pay/ymtinternal/manager/MerchantBuyManager$7");
        // Example: a price of 100 with a first-entry balance of 30 orders 70. The list must hold
        // at least one entry, since get(0) is read.
        this.manager.placeOrder(this.sku, this.payWayKey, this.sku.price - this.response.data.pay_ordered_list.get(0).balance);
        // Dismissed after the order call, so the dialog is still open while placeOrder runs.
        this.dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
