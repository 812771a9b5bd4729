/*
 * Receives a payment result from YMTPayUtil and passes its code, message and result entity to
 * MerchantBuyManager.lambda$otherPay$13. The manager, CommonBuyDialog, YMTPayLoadEntity and
 * PayResultCallBack captured at creation go with them. lambdaFactory$ is the only creation path,
 * and both it and onPayResult first let the Robust PatchProxy replace the body when a patch is
 * installed. Nothing from a result is stored, so each delivery is handled on its own.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.pay.dialog.CommonBuyDialog;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.util.YMTPayUtil;

public final class MerchantBuyManager$$Lambda$12 implements YMTPayUtil.PayCallBackListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MerchantBuyManager arg$1;
    private final CommonBuyDialog arg$2;
    /**
     * Payload fixed at factory time; the handler sees this object, so a different payload needs a
     * new listener.
     */
    private final YMTPayLoadEntity arg$3;
    private final PayResultCallBack arg$4;

    private MerchantBuyManager$$Lambda$12(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, YMTPayLoadEntity payLoadEntity, PayResultCallBack payResultCallBack) {
        this.arg$1 = merchantBuyManager;
        this.arg$2 = commonBuyDialog;
        this.arg$3 = payLoadEntity;
        this.arg$4 = payResultCallBack;
    }

    public static YMTPayUtil.PayCallBackListener lambdaFactory$(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, YMTPayLoadEntity payLoadEntity, PayResultCallBack payResultCallBack) {
        // The four Class entries mirror the four arguments in order; a mismatch would keep a patch
        // from matching this factory.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{merchantBuyManager, commonBuyDialog, payLoadEntity, payResultCallBack}, null, changeQuickRedirect, true, 10562, new Class[]{MerchantBuyManager.class, CommonBuyDialog.class, YMTPayLoadEntity.class, PayResultCallBack.class}, YMTPayUtil.PayCallBackListener.class);
        if (proxy.isSupported) {
            return (YMTPayUtil.PayCallBackListener) proxy.result;
        }
        return new MerchantBuyManager$$Lambda$12(merchantBuyManager, commonBuyDialog, payLoadEntity, payResultCallBack);
    }

    @Override
    public void onPayResult(int i, String message, YMTPayResultEntity payResultEntity) {
        // The int code is boxed as an Integer for the patch arguments, paired with Integer.TYPE in
        // the signature array.
        if (!PatchProxy.proxy(new Object[]{new Integer(i), message, payResultEntity}, this, changeQuickRedirect, false, 10561, new Class[]{Integer.TYPE, String.class, YMTPayResultEntity.class}, Void.TYPE).isSupported) {
            // The captured values come first and the three result arguments last, in the order the
            // handler takes them.
            MerchantBuyManager.lambda$otherPay$13(this.arg$1, this.arg$2, this.arg$3, this.arg$4, i, message, payResultEntity);
        }
    }
}
