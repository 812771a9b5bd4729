/*
 * Turns a pay-way choice made in a CommonBuyDialog into a call to
 * MerchantBuyManager.handlePayWaySelected. create captures the manager, the dialog, the pay config
 * response, the SKU, two strings and the result callback. When a way is chosen, onPayWaySelected
 * adds the chosen ConfigEntity as the last argument and forwards all eight values. Both methods
 * first ask PatchProxy whether a patch handles the call, and they run their own body only when it
 * does not.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.sdk.pay.dialog.CommonBuyDialog;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.ConfigEntity;

public final class MerchantBuyManager$$Lambda$6 implements CommonBuyDialog.OnPayWaySelectListener {
    // Robust hot-patch hook; when set, a patch may take over the methods below
    public static ChangeQuickRedirect patchRedirect;
    private final MerchantBuyManager manager;
    private final CommonBuyDialog dialog;
    private final YMTPayApi.PayConfigResponse payConfigResponse;
    private final MerchantSku sku;
    private final String firstText;
    private final String secondText;
    private final PayResultCallBack callback;

    /**
     * The constructor is private, so instances come only from create, which a patch can intercept.
     */
    private MerchantBuyManager$$Lambda$6(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, YMTPayApi.PayConfigResponse payConfigResponse, MerchantSku merchantSku, String firstText, String secondText, PayResultCallBack payResultCallBack) {
        this.manager = merchantBuyManager;
        this.dialog = commonBuyDialog;
        this.payConfigResponse = payConfigResponse;
        this.sku = merchantSku;
        this.firstText = firstText;
        this.secondText = secondText;
        this.callback = payResultCallBack;
    }

    /**
     * With no patch, this returns a new listener that holds the given references exactly as
     * passed; none of them is checked for null here.
     */
    public static CommonBuyDialog.OnPayWaySelectListener create(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, YMTPayApi.PayConfigResponse payConfigResponse, MerchantSku merchantSku, String firstText, String secondText, PayResultCallBack payResultCallBack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{merchantBuyManager, commonBuyDialog, payConfigResponse, merchantSku, firstText, secondText, payResultCallBack}, null, patchRedirect, true, 10578, new Class[]{MerchantBuyManager.class, CommonBuyDialog.class, YMTPayApi.PayConfigResponse.class, MerchantSku.class, String.class, String.class, PayResultCallBack.class}, CommonBuyDialog.OnPayWaySelectListener.class);
        // A supported result means a patch already produced a listener, so that object is cast and
        // returned and no instance of this class is built.
        if (result.isSupported) {
            return (CommonBuyDialog.OnPayWaySelectListener) result.result;
        }
        return new MerchantBuyManager$$Lambda$6(merchantBuyManager, commonBuyDialog, payConfigResponse, merchantSku, firstText, secondText, payResultCallBack);
    }

    @Override
    public void onPayWaySelected(ConfigEntity configEntity) {
        // When a patch handles the selection, the default forwarding below is skipped entirely.
        if (PatchProxy.proxy(new Object[]{configEntity}, this, patchRedirect, false, 10577, new Class[]{ConfigEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The argument order must match the parameters of handlePayWaySelected. Since firstText
        // and secondText are both Strings, swapping them here would still compile but would pass
        // each text into the other's place.
        MerchantBuyManager.handlePayWaySelected(this.manager, this.dialog, this.payConfigResponse, this.sku, this.firstText, this.secondText, this.callback, configEntity);
    }
}
