/*
 * Pay result listener for a payment started after the bank account lookup; it reaches two levels
 * out to MerchantBuyManager$8 for the manager, SKU and callback.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.util.YMTPayUtil;

public class MerchantBuyManager$8$2$1 implements YMTPayUtil.PayCallBackListener {

    public static ChangeQuickRedirect patchRedirect;
    final MerchantBuyManager$8$2 outer;

    MerchantBuyManager$8$2$1(MerchantBuyManager$8$2 merchantBuyManager$8$2) {
        this.outer = merchantBuyManager$8$2;
    }

    @Override
    public void onPayResult(int i, String str, YMTPayResultEntity yMTPayResultEntity) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, yMTPayResultEntity}, this, patchRedirect, false, 10604, new Class[]{Integer.TYPE, String.class, YMTPayResultEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The payload comes from the enclosing lookup callback, so it carries the bankcard_id set
        // there.
        this.outer.outer.manager.notifyPayResult(i, str, yMTPayResultEntity, this.outer.outer.sku, this.outer.entity, this.outer.outer.callback);
    }
}
