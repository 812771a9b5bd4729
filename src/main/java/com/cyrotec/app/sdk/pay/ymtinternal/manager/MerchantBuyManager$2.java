/*
 * Forwards the outcome of a payment to the manager's notifyPayResult, adding the SKU held by the
 * captured TcoinPayEntity together with the payload and the caller's callback.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.TcoinPayEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.util.YMTPayUtil;

public class MerchantBuyManager$2 implements YMTPayUtil.PayCallBackListener {

    public static ChangeQuickRedirect patchRedirect;
    final MerchantBuyManager manager;
    /**
     * Only its merchantSku is read, and only when the result arrives, not when the listener is
     * built.
     */
    final TcoinPayEntity tcoinEntity;
    final YMTPayLoadEntity entity;
    final PayResultCallBack callBack;

    MerchantBuyManager$2(MerchantBuyManager merchantBuyManager, TcoinPayEntity tcoinPayEntity, YMTPayLoadEntity yMTPayLoadEntity, PayResultCallBack payResultCallBack) {
        this.manager = merchantBuyManager;
        this.tcoinEntity = tcoinPayEntity;
        this.entity = yMTPayLoadEntity;
        this.callBack = payResultCallBack;
    }

    @Override
    public void onPayResult(int i, String str, YMTPayResultEntity yMTPayResultEntity) {
        // A redirect that claims the call stops the forwarding entirely.
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, yMTPayResultEntity}, this, patchRedirect, false, 10593, new Class[]{Integer.TYPE, String.class, YMTPayResultEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result code, message and entity pass through unchanged.
        this.manager.notifyPayResult(i, str, yMTPayResultEntity, this.tcoinEntity.merchantSku, this.entity, this.callBack);
    }
}
