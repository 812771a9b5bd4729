/*
 * Reacts to a pay option chosen in the merchant buy dialog by recording it on the manager and
 * rebinding the dialog's actions for that option. A TCOINPAY option whose balance is below the SKU
 * price gets the buy-coins callbacks; every other option gets the confirm callbacks, which also
 * receive the caller's callback.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.sdk.pay.dialog.MerchantBuyDialog;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.ConfigEntity;

public class MerchantBuyManager$5 implements MerchantBuyDialog.OnPayWaySelectListener {

    public static ChangeQuickRedirect patchRedirect;
    final MerchantBuyManager manager;
    final MerchantBuyDialog dialog;
    final MerchantSku sku;
    final String payWayKey;
    final YMTPayApi.PayConfigResponse response;
    final PayResultCallBack callBack;

    MerchantBuyManager$5(MerchantBuyManager merchantBuyManager, MerchantBuyDialog merchantBuyDialog, MerchantSku merchantSku, String str, YMTPayApi.PayConfigResponse payConfigResponse, PayResultCallBack payResultCallBack) {
        this.manager = merchantBuyManager;
        this.dialog = merchantBuyDialog;
        this.sku = merchantSku;
        this.payWayKey = str;
        this.response = payConfigResponse;
        this.callBack = payResultCallBack;
    }

    @Override
    public void onPayWaySelected(ConfigEntity configEntity) {
        if (PatchProxy.proxy(new Object[]{configEntity}, this, patchRedirect, false, 10596, new Class[]{ConfigEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the check because the test below reads the option back from the manager.
        this.manager.selectedConfig = configEntity;
        this.dialog.selectPayWay(configEntity);
        // coin payment without enough balance goes to the buy-coins flow
        if ("TCOINPAY".equals(this.manager.selectedConfig.channel_id) && this.manager.selectedConfig.balance < this.sku.price) {
            // This branch does not pass the caller's callback.
            MerchantBuyManager.bindBuyDialogCallbacks(this.manager, this.dialog, this.sku, this.payWayKey, this.response);
        } else {
            this.manager.bindConfirmCallbacks(this.dialog, this.sku, this.payWayKey, this.response, this.callBack);
        }
    }
}
