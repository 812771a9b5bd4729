/*
 * Click listener that passes the clicked view, with a captured pay-config response and
 * CommonBuyDialog, to MerchantBuyManager.lambda$otherPay$12. It holds no manager reference, unlike
 * most of its sibling listeners, so the target call receives none. It is built only through
 * lambdaFactory$. Each path checks the Robust PatchProxy first, and onClick wraps the forward in
 * NBS instrumentation enter and exit calls with a LocalLog entry.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.sdk.pay.dialog.CommonBuyDialog;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public final class MerchantBuyManager$$Lambda$11 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final YMTPayApi.PayConfigResponse arg$1;
    /**
     * Dialog captured at creation; the handler acts on this instance even if another dialog is
     * shown later.
     */
    private final CommonBuyDialog arg$2;

    private MerchantBuyManager$$Lambda$11(YMTPayApi.PayConfigResponse payConfigResponse, CommonBuyDialog commonBuyDialog) {
        this.arg$1 = payConfigResponse;
        this.arg$2 = commonBuyDialog;
    }

    public static View.OnClickListener lambdaFactory$(YMTPayApi.PayConfigResponse payConfigResponse, CommonBuyDialog commonBuyDialog) {
        // A supported patch result replaces construction; otherwise a fresh listener is returned
        // on each call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payConfigResponse, commonBuyDialog}, null, changeQuickRedirect, true, 10560, new Class[]{YMTPayApi.PayConfigResponse.class, CommonBuyDialog.class}, View.OnClickListener.class);
        if (proxy.isSupported) {
            return (View.OnClickListener) proxy.result;
        }
        return new MerchantBuyManager$$Lambda$11(payConfigResponse, commonBuyDialog);
    }

    @Override
    public void onClick(View view) {
        // When a patch supports this click, none of the instrumentation, logging or forwarding
        // here runs.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10559, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/sdk/pay/ymtinternal/manager/MerchantBuyManager$$Lambda$11");
            MerchantBuyManager.lambda$otherPay$12(this.arg$1, this.arg$2, view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
