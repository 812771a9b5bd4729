/*
 * Payment result listener built for MerchantBuyManager$11. It captures that owner, a
 * CommonBuyDialog, the pay load and the result callback. When YMTPayUtil reports a result, it
 * passes those four values, followed by the code, message and result entity, to
 * MerchantBuyManager$11.handlePayResult. Both the factory and the result method let a patch answer
 * first.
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

public final class MerchantBuyManager$11$$Lambda$1 implements YMTPayUtil.PayCallBackListener {
    // Robust hot-patch hook; when set, a patch may take over the methods below
    public static ChangeQuickRedirect patchRedirect;
    private final MerchantBuyManager$11 owner;
    private final CommonBuyDialog dialog;
    private final YMTPayLoadEntity payLoad;
    private final PayResultCallBack callback;

    private MerchantBuyManager$11$$Lambda$1(MerchantBuyManager$11 owner, CommonBuyDialog commonBuyDialog, YMTPayLoadEntity payLoadEntity, PayResultCallBack payResultCallBack) {
        this.owner = owner;
        this.dialog = commonBuyDialog;
        this.payLoad = payLoadEntity;
        this.callback = payResultCallBack;
    }

    /**
     * Without a patch, each call returns a new listener bound to the given owner, dialog, pay load
     * and callback.
     */
    public static YMTPayUtil.PayCallBackListener create(MerchantBuyManager$11 owner, CommonBuyDialog commonBuyDialog, YMTPayLoadEntity payLoadEntity, PayResultCallBack payResultCallBack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{owner, commonBuyDialog, payLoadEntity, payResultCallBack}, null, patchRedirect, true, 10592, new Class[]{MerchantBuyManager$11.class, CommonBuyDialog.class, YMTPayLoadEntity.class, PayResultCallBack.class}, YMTPayUtil.PayCallBackListener.class);
        if (result.isSupported) {
            return (YMTPayUtil.PayCallBackListener) result.result;
        }
        return new MerchantBuyManager$11$$Lambda$1(owner, commonBuyDialog, payLoadEntity, payResultCallBack);
    }

    @Override
    public void onPayResult(int code, String message, YMTPayResultEntity resultEntity) {
        // The int code is boxed into the argument array for the patch check, so a patch sees it as
        // an Integer.
        if (PatchProxy.proxy(new Object[]{new Integer(code), message, resultEntity}, this, patchRedirect, false, 10591, new Class[]{Integer.TYPE, String.class, YMTPayResultEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The captured values come first and the three reported values last; handlePayResult's
        // parameters must follow this order.
        MerchantBuyManager$11.handlePayResult(this.owner, this.dialog, this.payLoad, this.callback, code, message, resultEntity);
    }
}
