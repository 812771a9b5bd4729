/*
 * Click handler that turns a coin payment without enough balance into an offer to buy coins. A
 * click closes the buy dialog and opens a popup on the current activity, whose button listener
 * comes from MerchantBuyManager$6$$Lambda$1. Pressing that button calls buyCoins, which asks the
 * manager to place an order sized to the shortfall. The SKU, pay-way key and config reply captured
 * here travel unchanged into that order.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.sdk.pay.dialog.MerchantBuyDialog;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class MerchantBuyManager$6 implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final MerchantBuyManager manager;
    final MerchantBuyDialog dialog;
    final MerchantSku sku;
    final String payWayKey;
    final YMTPayApi.PayConfigResponse response;

    MerchantBuyManager$6(MerchantBuyManager merchantBuyManager, MerchantBuyDialog merchantBuyDialog, MerchantSku merchantSku, String str, YMTPayApi.PayConfigResponse payConfigResponse) {
        this.manager = merchantBuyManager;
        this.dialog = merchantBuyDialog;
        this.sku = merchantSku;
        this.payWayKey = str;
        this.response = payConfigResponse;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 10597, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/pay/ymtinternal/manager/MerchantBuyManager$6");
        // The buy dialog is closed before the popup is shown, so the popup replaces it.
        this.dialog.dismiss();
        // The listener passed last is built now, but no order is placed until its button is
        // clicked.
        PopupViewManager.getInstance().showPopup12(YMTSupportApp.getApp().getCurrentActivity(), "可用田币不足", "现在购买田币有折扣哦~\n面值越大，折扣越多！", "购买田币", MerchantBuyManager$6$$Lambda$1.create(this, this.sku, this.payWayKey, this.response));
        NBSActionInstrumentation.onClickEventExit();
    }

    // orders the missing amount: price minus the balance of the coin pay option
    static void buyCoins(MerchantBuyManager$6 outer, MerchantSku merchantSku, String str, YMTPayApi.PayConfigResponse payConfigResponse, View view) {
        // Example: a price of 100 with a coin balance of 30 orders 70.
        outer.manager.placeOrder(merchantSku, str, merchantSku.price - outer.manager.tcoinConfig(payConfigResponse).balance);
    }
}
