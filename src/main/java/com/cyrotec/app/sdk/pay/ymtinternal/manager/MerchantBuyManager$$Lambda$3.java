/*
 * Handles the other-completion event of a CommonBuyDialog. The YMTPayLoadEntity it receives goes
 * to MerchantBuyManager.lambda$merchantPayConfig$7 together with the captured manager, dialog,
 * MerchantSku, two strings and PayResultCallBack. Instances come only from lambdaFactory$. Both
 * the factory and onOtherComplete first let the Robust PatchProxy supply a patched result, and
 * otherwise they build the listener or forward the payload.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.sdk.pay.dialog.CommonBuyDialog;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;

public final class MerchantBuyManager$$Lambda$3 implements CommonBuyDialog.OtherCompleteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MerchantBuyManager arg$1;
    private final CommonBuyDialog arg$2;
    /**
     * MerchantSku fixed at creation; every completion from this listener refers to the same item.
     */
    private final MerchantSku arg$3;
    private final String arg$4;
    private final String arg$5;
    /**
     * Callback that the handler receives sixth, ahead of the payload.
     */
    private final PayResultCallBack arg$6;

    private MerchantBuyManager$$Lambda$3(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, MerchantSku merchantSku, String firstText, String secondText, PayResultCallBack payResultCallBack) {
        this.arg$1 = merchantBuyManager;
        this.arg$2 = commonBuyDialog;
        this.arg$3 = merchantSku;
        this.arg$4 = firstText;
        this.arg$5 = secondText;
        this.arg$6 = payResultCallBack;
    }

    public static CommonBuyDialog.OtherCompleteListener lambdaFactory$(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, MerchantSku merchantSku, String firstText, String secondText, PayResultCallBack payResultCallBack) {
        // The six entries in each array line up by position; if they disagree, a patch for this
        // factory will not match.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{merchantBuyManager, commonBuyDialog, merchantSku, firstText, secondText, payResultCallBack}, null, changeQuickRedirect, true, 10572, new Class[]{MerchantBuyManager.class, CommonBuyDialog.class, MerchantSku.class, String.class, String.class, PayResultCallBack.class}, CommonBuyDialog.OtherCompleteListener.class);
        if (proxy.isSupported) {
            return (CommonBuyDialog.OtherCompleteListener) proxy.result;
        }
        return new MerchantBuyManager$$Lambda$3(merchantBuyManager, commonBuyDialog, merchantSku, firstText, secondText, payResultCallBack);
    }

    @Override
    public void onOtherComplete(YMTPayLoadEntity payLoadEntity) {
        // The payload is passed through as received, in last position, with no null check here.
        if (!PatchProxy.proxy(new Object[]{payLoadEntity}, this, changeQuickRedirect, false, 10571, new Class[]{YMTPayLoadEntity.class}, Void.TYPE).isSupported) {
            MerchantBuyManager.lambda$merchantPayConfig$7(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, payLoadEntity);
        }
    }
}
