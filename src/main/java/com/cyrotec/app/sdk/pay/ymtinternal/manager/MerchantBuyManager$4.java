/*
 * Click handler for cancelling a merchant purchase: it closes the buy dialog and reports code 4
 * with the cancel text to the caller. The result and payload entities it sends are new empty
 * objects, so the caller gets no order details from this path.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.sdk.pay.dialog.MerchantBuyDialog;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class MerchantBuyManager$4 implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final MerchantBuyManager manager;
    final MerchantBuyDialog dialog;
    final PayResultCallBack callBack;

    MerchantBuyManager$4(MerchantBuyManager merchantBuyManager, MerchantBuyDialog merchantBuyDialog, PayResultCallBack payResultCallBack) {
        this.manager = merchantBuyManager;
        this.dialog = merchantBuyDialog;
        this.callBack = payResultCallBack;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 10595, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The instrumentation enter and exit calls bracket the handler; the early return above
        // skips both.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/pay/ymtinternal/manager/MerchantBuyManager$4");
        // Dismissing first means the dialog is already closed when the callback runs.
        this.dialog.dismiss();
        this.callBack.payCallBack(4, "取消支付", new YMTPayResultEntity(), new YMTPayLoadEntity());
        NBSActionInstrumentation.onClickEventExit();
    }
}
