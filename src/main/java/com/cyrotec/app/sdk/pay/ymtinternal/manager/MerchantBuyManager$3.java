/*
 * Pay result listener that routes each outcome to the manager's notifyPayResult, supplying the SKU
 * from the captured TcoinPayEntity, the payload and the caller's callback.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.TcoinPayEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.util.YMTPayUtil;

public class MerchantBuyManager$3 implements YMTPayUtil.PayCallBackListener {

    public static ChangeQuickRedirect patchRedirect;
    final MerchantBuyManager manager;
    /**
     * merchantSku is read from this entity at result time rather than copied at construction.
     */
    final TcoinPayEntity tcoinEntity;
    final YMTPayLoadEntity entity;
    final PayResultCallBack callBack;

    MerchantBuyManager$3(MerchantBuyManager merchantBuyManager, TcoinPayEntity tcoinPayEntity, YMTPayLoadEntity yMTPayLoadEntity, PayResultCallBack payResultCallBack) {
        this.manager = merchantBuyManager;
        this.tcoinEntity = tcoinPayEntity;
        this.entity = yMTPayLoadEntity;
        this.callBack = payResultCallBack;
    }

    @Override
    public void onPayResult(int i, String str, YMTPayResultEntity yMTPayResultEntity) {
        // If a redirected implementation handles the call, nothing is forwarded.
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, yMTPayResultEntity}, this, patchRedirect, false, 10594, new Class[]{Integer.TYPE, String.class, YMTPayResultEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Code, message and result entity are passed on as received.
        this.manager.notifyPayResult(i, str, yMTPayResultEntity, this.tcoinEntity.merchantSku, this.entity, this.callBack);
    }
}
