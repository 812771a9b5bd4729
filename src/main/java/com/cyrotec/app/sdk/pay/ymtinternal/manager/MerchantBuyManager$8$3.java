/*
 * Receives the outcome of a payment started by the dialog's confirm-click listener and passes it
 * to the manager's notifyPayResult, along with the SKU and caller callback that the listener holds
 * and the entity sent to pay; it keeps no state of its own.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.util.YMTPayUtil;

public class MerchantBuyManager$8$3 implements YMTPayUtil.PayCallBackListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MerchantBuyManager$8 clickListener;
    /**
     * The entity is the one sent with this pay call, so the result is reported against the request
     * that produced it.
     */
    final YMTPayLoadEntity payLoadEntity;

    MerchantBuyManager$8$3(MerchantBuyManager$8 clickListener, YMTPayLoadEntity payLoadEntity) {
        this.clickListener = clickListener;
        this.payLoadEntity = payLoadEntity;
    }

    @Override
    public void onPayResult(int code, String message, YMTPayResultEntity result) {
        // When a loaded patch supports this method, PatchProxy runs it instead and the forwarding
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(code), message, result}, this, changeQuickRedirect, false, 10605, new Class[]{Integer.TYPE, String.class, YMTPayResultEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.clickListener.manager.notifyPayResult(code, message, result, this.clickListener.sku, this.payLoadEntity, this.clickListener.callback);
    }
}
