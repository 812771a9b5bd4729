/*
 * Click listener that forwards seven captured values and the clicked view to
 * MerchantBuyManager.lambda$otherPay$11 on each tap. The values are the manager, CommonBuyDialog,
 * pay-config response, MerchantSku, two strings and the PayResultCallBack. It can be built only
 * through lambdaFactory$, and both the factory and onClick first let the Robust PatchProxy take
 * over when a patch is present. Otherwise the click body sits between NBS instrumentation enter
 * and exit calls, with a LocalLog entry before the forward.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.sdk.pay.dialog.CommonBuyDialog;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public final class MerchantBuyManager$$Lambda$10 implements View.OnClickListener {
    /**
     * Static Robust hook; when PatchProxy reports no patch, the normal body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MerchantBuyManager arg$1;
    private final CommonBuyDialog arg$2;
    private final YMTPayApi.PayConfigResponse arg$3;
    private final MerchantSku arg$4;
    private final String arg$5;
    private final String arg$6;
    private final PayResultCallBack arg$7;

    /**
     * The two strings are kept as the fifth and sixth captured values and reach the handler in
     * that same order, so swapping them here swaps them there.
     */
    private MerchantBuyManager$$Lambda$10(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, YMTPayApi.PayConfigResponse payConfigResponse, MerchantSku merchantSku, String firstText, String secondText, PayResultCallBack payResultCallBack) {
        this.arg$1 = merchantBuyManager;
        this.arg$2 = commonBuyDialog;
        this.arg$3 = payConfigResponse;
        this.arg$4 = merchantSku;
        this.arg$5 = firstText;
        this.arg$6 = secondText;
        this.arg$7 = payResultCallBack;
    }

    public static View.OnClickListener lambdaFactory$(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, YMTPayApi.PayConfigResponse payConfigResponse, MerchantSku merchantSku, String firstText, String secondText, PayResultCallBack payResultCallBack) {
        // The Class array must match the Object array position by position, seven entries each,
        // for the patch lookup to match this factory's signature.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{merchantBuyManager, commonBuyDialog, payConfigResponse, merchantSku, firstText, secondText, payResultCallBack}, null, changeQuickRedirect, true, 10558, new Class[]{MerchantBuyManager.class, CommonBuyDialog.class, YMTPayApi.PayConfigResponse.class, MerchantSku.class, String.class, String.class, PayResultCallBack.class}, View.OnClickListener.class);
        if (proxy.isSupported) {
            return (View.OnClickListener) proxy.result;
        }
        return new MerchantBuyManager$$Lambda$10(merchantBuyManager, commonBuyDialog, payConfigResponse, merchantSku, firstText, secondText, payResultCallBack);
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10557, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The enter call is paired with the exit call after the forward, so the forwarded
            // handler runs inside the instrumented span.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Records the view against this class's slash-separated path, which tells the log
            // which handler fired.
            LocalLog.log(view, "com/cyrotec/app/sdk/pay/ymtinternal/manager/MerchantBuyManager$$Lambda$10");
            MerchantBuyManager.lambda$otherPay$11(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
