/*
 * Click listener that forwards a tap to MerchantBuyManager.handleBuyDialogClick. It carries the
 * manager, the SKU, a string, the pay config response and a CommonBuyDialog, all captured when it
 * is created. Its shape matches MerchantBuyManager$$Lambda$8, but it calls a different handler and
 * stores the dialog as the last captured value, so the field and parameter order differ between
 * the two. Patch checks run in create and in onClick before the default path.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.sdk.pay.dialog.CommonBuyDialog;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public final class MerchantBuyManager$$Lambda$9 implements View.OnClickListener {
    // Robust hot-patch hook; when set, a patch may take over the methods below
    public static ChangeQuickRedirect patchRedirect;
    private final MerchantBuyManager manager;
    private final MerchantSku sku;
    private final String text;
    private final YMTPayApi.PayConfigResponse payConfigResponse;
    private final CommonBuyDialog dialog;

    private MerchantBuyManager$$Lambda$9(MerchantBuyManager merchantBuyManager, MerchantSku merchantSku, String text, YMTPayApi.PayConfigResponse payConfigResponse, CommonBuyDialog commonBuyDialog) {
        this.manager = merchantBuyManager;
        this.sku = merchantSku;
        this.text = text;
        this.payConfigResponse = payConfigResponse;
        this.dialog = commonBuyDialog;
    }

    /**
     * The dialog comes last in this factory, unlike the Lambda$8 factory; callers must pass the
     * arguments in this order.
     */
    public static View.OnClickListener create(MerchantBuyManager merchantBuyManager, MerchantSku merchantSku, String text, YMTPayApi.PayConfigResponse payConfigResponse, CommonBuyDialog commonBuyDialog) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{merchantBuyManager, merchantSku, text, payConfigResponse, commonBuyDialog}, null, patchRedirect, true, 10584, new Class[]{MerchantBuyManager.class, MerchantSku.class, String.class, YMTPayApi.PayConfigResponse.class, CommonBuyDialog.class}, View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        return new MerchantBuyManager$$Lambda$9(merchantBuyManager, merchantSku, text, payConfigResponse, commonBuyDialog);
    }

    @Override
    public void onClick(View view) {
        // If a patch handles the click, it also bypasses the instrumentation and logging below.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 10583, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The enter and exit calls surround the handler; the exit is skipped if the handler
        // throws, because there is no finally block.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/pay/ymtinternal/manager/MerchantBuyManager$$Lambda$9");
        // The view is passed last, after the captured dialog.
        MerchantBuyManager.handleBuyDialogClick(this.manager, this.sku, this.text, this.payConfigResponse, this.dialog, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
