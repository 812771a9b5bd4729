/*
 * Reacts when a CommonBuyDialog reports a completed split. The SplitInfo goes to
 * MerchantBuyManager.lambda$otherPay$15 together with the captured manager, dialog, MerchantSku,
 * two strings and PayResultCallBack. It is created only via lambdaFactory$, and both the factory
 * and the callback defer to the Robust PatchProxy when it reports a patch; otherwise they run the
 * plain path. Its fields and arguments match the listener built for inJectMerchantSave, and the
 * only difference is which handler it calls.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.business.common.entity.SplitInfo;
import com.cyrotec.app.sdk.pay.dialog.CommonBuyDialog;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;

public final class MerchantBuyManager$$Lambda$13 implements CommonBuyDialog.OnCompleteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MerchantBuyManager arg$1;
    private final CommonBuyDialog arg$2;
    private final MerchantSku arg$3;
    private final String arg$4;
    private final String arg$5;
    /**
     * Result callback carried through to the handler, which receives it as its sixth argument.
     */
    private final PayResultCallBack arg$6;

    private MerchantBuyManager$$Lambda$13(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, MerchantSku merchantSku, String firstText, String secondText, PayResultCallBack payResultCallBack) {
        this.arg$1 = merchantBuyManager;
        this.arg$2 = commonBuyDialog;
        this.arg$3 = merchantSku;
        this.arg$4 = firstText;
        this.arg$5 = secondText;
        this.arg$6 = payResultCallBack;
    }

    public static CommonBuyDialog.OnCompleteListener lambdaFactory$(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, MerchantSku merchantSku, String firstText, String secondText, PayResultCallBack payResultCallBack) {
        // Six arguments are checked against six Class entries; a supported patch result is
        // returned as the listener instead of a new object.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{merchantBuyManager, commonBuyDialog, merchantSku, firstText, secondText, payResultCallBack}, null, changeQuickRedirect, true, 10564, new Class[]{MerchantBuyManager.class, CommonBuyDialog.class, MerchantSku.class, String.class, String.class, PayResultCallBack.class}, CommonBuyDialog.OnCompleteListener.class);
        if (proxy.isSupported) {
            return (CommonBuyDialog.OnCompleteListener) proxy.result;
        }
        return new MerchantBuyManager$$Lambda$13(merchantBuyManager, commonBuyDialog, merchantSku, firstText, secondText, payResultCallBack);
    }

    @Override
    public void onSplitComplete(SplitInfo splitInfo) {
        // A SplitInfo reaching here is passed through as the last argument without inspection, so
        // a null split arrives at the handler unchanged.
        if (!PatchProxy.proxy(new Object[]{splitInfo}, this, changeQuickRedirect, false, 10563, new Class[]{SplitInfo.class}, Void.TYPE).isSupported) {
            MerchantBuyManager.lambda$otherPay$15(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, splitInfo);
        }
    }
}
