/*
 * Click listener for the buy-coins button of the insufficient-coins popup, holding the enclosing
 * MerchantBuyManager$6 plus the SKU, pay-way key and config reply it was built with. The
 * constructor is private, so create is the only way to build one. A click hands all captured
 * values and the clicked view to MerchantBuyManager$6.buyCoins, which places the order for the
 * shortfall.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public final class MerchantBuyManager$6$$Lambda$1 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Kept so buyCoins can reach the manager through it.
     */
    private final MerchantBuyManager$6 outer;
    private final MerchantSku sku;
    private final String payWayKey;
    private final YMTPayApi.PayConfigResponse response;

    private MerchantBuyManager$6$$Lambda$1(MerchantBuyManager$6 merchantBuyManager$6, MerchantSku merchantSku, String str, YMTPayApi.PayConfigResponse payConfigResponse) {
        this.outer = merchantBuyManager$6;
        this.sku = merchantSku;
        this.payWayKey = str;
        this.response = payConfigResponse;
    }

    public static View.OnClickListener create(MerchantBuyManager$6 merchantBuyManager$6, MerchantSku merchantSku, String str, YMTPayApi.PayConfigResponse payConfigResponse) {
        // If a redirect handles creation, the listener it returns is used instead of a new
        // instance.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{merchantBuyManager$6, merchantSku, str, payConfigResponse}, null, patchRedirect, true, 10599, new Class[]{MerchantBuyManager$6.class, MerchantSku.class, String.class, YMTPayApi.PayConfigResponse.class}, View.OnClickListener.class);
        if (proxyResult.isSupported) {
            return (View.OnClickListener) proxyResult.result;
        }
        return new MerchantBuyManager$6$$Lambda$1(merchantBuyManager$6, merchantSku, str, payConfigResponse);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 10598, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The enter and exit instrumentation calls wrap the buyCoins call.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/pay/ymtinternal/manager/MerchantBuyManager$6$$Lambda$1");
        MerchantBuyManager$6.buyCoins(this.outer, this.sku, this.payWayKey, this.response, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
