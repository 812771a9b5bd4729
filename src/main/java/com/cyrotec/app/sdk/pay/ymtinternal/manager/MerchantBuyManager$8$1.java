/*
 * Pay result listener that hands each result to the manager's notifyPayResult with the SKU and
 * caller callback held by the enclosing MerchantBuyManager$8 and the payload captured at
 * construction.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.util.YMTPayUtil;

public class MerchantBuyManager$8$1 implements YMTPayUtil.PayCallBackListener {

    public static ChangeQuickRedirect patchRedirect;
    final MerchantBuyManager$8 outer;
    final YMTPayLoadEntity entity;

    MerchantBuyManager$8$1(MerchantBuyManager$8 merchantBuyManager$8, YMTPayLoadEntity yMTPayLoadEntity) {
        this.outer = merchantBuyManager$8;
        this.entity = yMTPayLoadEntity;
    }

    @Override
    public void onPayResult(int i, String str, YMTPayResultEntity yMTPayResultEntity) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, yMTPayResultEntity}, this, patchRedirect, false, 10602, new Class[]{Integer.TYPE, String.class, YMTPayResultEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // manager, sku and callback are read from the outer object at result time, not copied when
        // the listener was built.
        this.outer.manager.notifyPayResult(i, str, yMTPayResultEntity, this.outer.sku, this.entity, this.outer.callback);
    }
}
