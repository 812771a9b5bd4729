/*
 * Bridges CommonBuyDialog's paying-complete notice to
 * MerchantBuyManager.lambda$merchantPayConfig$9. It passes only the captured manager, because the
 * notice carries no data. It is created only through lambdaFactory$, and both paths defer to the
 * Robust PatchProxy when a patch is installed.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.pay.dialog.CommonBuyDialog;

public final class MerchantBuyManager$$Lambda$2 implements CommonBuyDialog.OnPayingComplete {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MerchantBuyManager arg$1;

    private MerchantBuyManager$$Lambda$2(MerchantBuyManager merchantBuyManager) {
        this.arg$1 = merchantBuyManager;
    }

    public static CommonBuyDialog.OnPayingComplete lambdaFactory$(MerchantBuyManager merchantBuyManager) {
        // A supported patch result is returned as the listener; otherwise a new one wrapping this
        // manager is built.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{merchantBuyManager}, null, changeQuickRedirect, true, 10570, new Class[]{MerchantBuyManager.class}, CommonBuyDialog.OnPayingComplete.class);
        if (proxy.isSupported) {
            return (CommonBuyDialog.OnPayingComplete) proxy.result;
        }
        return new MerchantBuyManager$$Lambda$2(merchantBuyManager);
    }

    @Override
    public void onPayingCompleted() {
        // With no arguments, the patch check gets an empty Object array and an empty Class array.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10569, new Class[0], Void.TYPE).isSupported) {
            MerchantBuyManager.lambda$merchantPayConfig$9(this.arg$1);
        }
    }
}
