/*
 * Click listener that gives MerchantBuyManager.lambda$otherPay$3 a captured CommonBuyDialog and
 * PayResultCallBack plus the clicked view. It keeps no manager reference. It is built only through
 * lambdaFactory$. The factory and onClick each consult the Robust PatchProxy first, and the click
 * forward is wrapped in NBS instrumentation enter and exit calls after a LocalLog entry.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.sdk.pay.dialog.CommonBuyDialog;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public final class MerchantBuyManager$$Lambda$5 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CommonBuyDialog arg$1;
    /**
     * Result callback carried through so the handler can report an outcome from this click.
     */
    private final PayResultCallBack arg$2;

    private MerchantBuyManager$$Lambda$5(CommonBuyDialog commonBuyDialog, PayResultCallBack payResultCallBack) {
        this.arg$1 = commonBuyDialog;
        this.arg$2 = payResultCallBack;
    }

    public static View.OnClickListener lambdaFactory$(CommonBuyDialog commonBuyDialog, PayResultCallBack payResultCallBack) {
        // When a patch reports support, its listener is returned and neither captured value is
        // stored.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{commonBuyDialog, payResultCallBack}, null, changeQuickRedirect, true, 10576, new Class[]{CommonBuyDialog.class, PayResultCallBack.class}, View.OnClickListener.class);
        if (proxy.isSupported) {
            return (View.OnClickListener) proxy.result;
        }
        return new MerchantBuyManager$$Lambda$5(commonBuyDialog, payResultCallBack);
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10575, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // The path string names this class so that logged clicks can be traced to this
            // listener.
            LocalLog.log(view, "com/cyrotec/app/sdk/pay/ymtinternal/manager/MerchantBuyManager$$Lambda$5");
            MerchantBuyManager.lambda$otherPay$3(this.arg$1, this.arg$2, view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
