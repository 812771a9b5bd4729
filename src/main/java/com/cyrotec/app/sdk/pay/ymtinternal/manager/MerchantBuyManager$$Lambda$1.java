/*
 * Adapts MerchantBuyManager's bank-added callback so that each reported bank account and flag
 * reach MerchantBuyManager.lambda$merchantPayConfig$8. The manager, pay-config response and
 * MerchantBuyDialog captured when the listener was built travel with them. The constructor is
 * private, so lambdaFactory$ is the only way to create one. Both the factory and the callback
 * first ask the Robust PatchProxy whether an installed patch takes over the call.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.pay.dialog.MerchantBuyDialog;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.MyReceivingBankAccountEntity;

public final class MerchantBuyManager$$Lambda$1 implements MerchantBuyManager.onBankAddListener {
    /**
     * Robust patch hook shared by every instance; PatchProxy reads it to decide whether a patched
     * body replaces the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MerchantBuyManager arg$1;
    private final YMTPayApi.PayConfigResponse arg$2;
    private final MerchantBuyDialog arg$3;

    /**
     * Captured values are stored as given, with no null checks, and are passed unchanged on every
     * callback.
     */
    private MerchantBuyManager$$Lambda$1(MerchantBuyManager merchantBuyManager, YMTPayApi.PayConfigResponse payConfigResponse, MerchantBuyDialog merchantBuyDialog) {
        this.arg$1 = merchantBuyManager;
        this.arg$2 = payConfigResponse;
        this.arg$3 = merchantBuyDialog;
    }

    public static MerchantBuyManager.onBankAddListener lambdaFactory$(MerchantBuyManager merchantBuyManager, YMTPayApi.PayConfigResponse payConfigResponse, MerchantBuyDialog merchantBuyDialog) {
        // If a patch handles the factory, its result is returned and no new listener is built
        // here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{merchantBuyManager, payConfigResponse, merchantBuyDialog}, null, changeQuickRedirect, true, 10556, new Class[]{MerchantBuyManager.class, YMTPayApi.PayConfigResponse.class, MerchantBuyDialog.class}, MerchantBuyManager.onBankAddListener.class);
        if (proxy.isSupported) {
            return (MerchantBuyManager.onBankAddListener) proxy.result;
        }
        return new MerchantBuyManager$$Lambda$1(merchantBuyManager, payConfigResponse, merchantBuyDialog);
    }

    @Override
    public void onBankAdded(MyReceivingBankAccountEntity myReceivingBankAccountEntity, boolean flag) {
        // The boolean is packed as a Byte of 1 or 0 for the patch argument array; the forward runs
        // only when no patch claims the call.
        if (!PatchProxy.proxy(new Object[]{myReceivingBankAccountEntity, new Byte(flag ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10555, new Class[]{MyReceivingBankAccountEntity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            MerchantBuyManager.lambda$merchantPayConfig$8(this.arg$1, this.arg$2, this.arg$3, myReceivingBankAccountEntity, flag);
        }
    }
}
