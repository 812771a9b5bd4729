/*
 * Receives the result of the payment that MerchantBuyManager$1 starts and passes it to the
 * manager's notifyPayResult. With it go the SKU from the captured TcoinPayEntity, the pay load and
 * the result callback, all read through the parent when the result arrives.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.util.YMTPayUtil;

public class MerchantBuyManager$1$1 implements YMTPayUtil.PayCallBackListener {
    // Robust hot-patch hook; when set, a patch may take over the methods below
    public static ChangeQuickRedirect patchRedirect;
    final MerchantBuyManager$1 parent;

    MerchantBuyManager$1$1(MerchantBuyManager$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onPayResult(int code, String message, YMTPayResultEntity resultEntity) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message, resultEntity}, this, patchRedirect, false, 10586, new Class[]{Integer.TYPE, String.class, YMTPayResultEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The pay load passed here is the same object whose bankcard_id the parent set just before
        // calling pay.
        this.parent.manager.notifyPayResult(code, message, resultEntity, this.parent.tcoinPay.merchantSku, this.parent.payLoad, this.parent.callback);
    }
}
