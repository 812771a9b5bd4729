/*
 * Click handler in the merchant purchase dialog that moves the dialog to step 2 only when the
 * captured pay configuration lists more than one payment option; with one or none, the click only
 * passes through the click instrumentation and logging.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.sdk.pay.dialog.MerchantBuyDialog;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class MerchantBuyManager$9 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MerchantBuyManager manager;
    final YMTPayApi.PayConfigResponse response;
    final MerchantBuyDialog dialog;

    MerchantBuyManager$9(MerchantBuyManager manager, YMTPayApi.PayConfigResponse response, MerchantBuyDialog dialog) {
        this.manager = manager;
        this.response = response;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When a loaded patch supports this method, PatchProxy runs it instead and the original
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10606, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/pay/ymtinternal/manager/MerchantBuyManager$9");
        // Both response.data and its pay_ordered_list must be non-null here, or the click throws a
        // NullPointerException.
        if (MerchantBuyManager$9.this.response.data.pay_ordered_list.size() > 1) {
            MerchantBuyManager$9.this.dialog.setStep(2);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
