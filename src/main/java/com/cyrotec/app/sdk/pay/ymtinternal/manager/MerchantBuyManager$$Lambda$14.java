/*
 * Click listener that feeds MerchantBuyManager.lambda$inJectMerchantSave$16 with the captured
 * manager, MerchantSku, a single string and a pay-config response, plus the clicked view. It is
 * built only through lambdaFactory$. Both the factory and onClick first consult the Robust
 * PatchProxy, and the click path is bracketed by NBS instrumentation enter and exit calls with a
 * LocalLog entry before the forward.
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

public final class MerchantBuyManager$$Lambda$14 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MerchantBuyManager arg$1;
    private final MerchantSku arg$2;
    private final String arg$3;
    /**
     * The pay-config response comes last here but is passed to the handler fourth, just before the
     * view.
     */
    private final YMTPayApi.PayConfigResponse arg$4;

    private MerchantBuyManager$$Lambda$14(MerchantBuyManager merchantBuyManager, MerchantSku merchantSku, String text, YMTPayApi.PayConfigResponse payConfigResponse) {
        this.arg$1 = merchantBuyManager;
        this.arg$2 = merchantSku;
        this.arg$3 = text;
        this.arg$4 = payConfigResponse;
    }

    public static View.OnClickListener lambdaFactory$(MerchantBuyManager merchantBuyManager, MerchantSku merchantSku, String text, YMTPayApi.PayConfigResponse payConfigResponse) {
        // When a patch reports support, its object is returned and none of the captured values is
        // stored.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{merchantBuyManager, merchantSku, text, payConfigResponse}, null, changeQuickRedirect, true, 10566, new Class[]{MerchantBuyManager.class, MerchantSku.class, String.class, YMTPayApi.PayConfigResponse.class}, View.OnClickListener.class);
        if (proxy.isSupported) {
            return (View.OnClickListener) proxy.result;
        }
        return new MerchantBuyManager$$Lambda$14(merchantBuyManager, merchantSku, text, payConfigResponse);
    }

    @Override
    public void onClick(View view) {
        // The forward, instrumentation and logging run only when PatchProxy reports that no patch
        // handles this click.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10565, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Logs under this class's own path, which distinguishes this handler from the other
            // click listeners of the manager.
            LocalLog.log(view, "com/cyrotec/app/sdk/pay/ymtinternal/manager/MerchantBuyManager$$Lambda$14");
            MerchantBuyManager.lambda$inJectMerchantSave$16(this.arg$1, this.arg$2, this.arg$3, this.arg$4, view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
