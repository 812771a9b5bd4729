/*
 * Routes bank-added results to MerchantBuyManager.lambda$otherPay$10. The account entity and flag
 * go with the captured manager, CommonBuyDialog and pay-config response. It implements the same
 * listener interface as the merchantPayConfig bank listener but carries a CommonBuyDialog instead
 * of a MerchantBuyDialog and targets a different handler. It is built only via lambdaFactory$, and
 * both paths first check the Robust PatchProxy.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.pay.dialog.CommonBuyDialog;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.MyReceivingBankAccountEntity;

public final class MerchantBuyManager$$Lambda$4 implements MerchantBuyManager.onBankAddListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MerchantBuyManager arg$1;
    private final CommonBuyDialog arg$2;
    /**
     * Pay-config response captured when the listener is built; later responses do not reach it.
     */
    private final YMTPayApi.PayConfigResponse arg$3;

    private MerchantBuyManager$$Lambda$4(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, YMTPayApi.PayConfigResponse payConfigResponse) {
        this.arg$1 = merchantBuyManager;
        this.arg$2 = commonBuyDialog;
        this.arg$3 = payConfigResponse;
    }

    public static MerchantBuyManager.onBankAddListener lambdaFactory$(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, YMTPayApi.PayConfigResponse payConfigResponse) {
        // A supported patch result replaces construction; otherwise a fresh listener is returned
        // each time.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{merchantBuyManager, commonBuyDialog, payConfigResponse}, null, changeQuickRedirect, true, 10574, new Class[]{MerchantBuyManager.class, CommonBuyDialog.class, YMTPayApi.PayConfigResponse.class}, MerchantBuyManager.onBankAddListener.class);
        if (proxy.isSupported) {
            return (MerchantBuyManager.onBankAddListener) proxy.result;
        }
        return new MerchantBuyManager$$Lambda$4(merchantBuyManager, commonBuyDialog, payConfigResponse);
    }

    @Override
    public void onBankAdded(MyReceivingBankAccountEntity myReceivingBankAccountEntity, boolean flag) {
        // The boolean goes into the patch argument array as a Byte of 1 or 0, while the Class
        // array lists Boolean.TYPE for that slot.
        if (!PatchProxy.proxy(new Object[]{myReceivingBankAccountEntity, new Byte(flag ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10573, new Class[]{MyReceivingBankAccountEntity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            MerchantBuyManager.lambda$otherPay$10(this.arg$1, this.arg$2, this.arg$3, myReceivingBankAccountEntity, flag);
        }
    }
}
