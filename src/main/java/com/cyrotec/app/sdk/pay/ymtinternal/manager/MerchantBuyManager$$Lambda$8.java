/*
 * Click listener that sends a tap in a CommonBuyDialog to
 * MerchantBuyManager.handleCommonBuyDialogClick, along with the captured manager, dialog, SKU, a
 * string and the pay config response. create builds it after giving a patch the chance to supply a
 * different listener. onClick places the forwarded call between the enter and exit calls of
 * NBSActionInstrumentation, and before that passes the view and this class's path to LocalLog.log.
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

public final class MerchantBuyManager$$Lambda$8 implements View.OnClickListener {
    // Robust hot-patch hook; when set, a patch may take over the methods below
    public static ChangeQuickRedirect patchRedirect;
    private final MerchantBuyManager manager;
    private final CommonBuyDialog dialog;
    private final MerchantSku sku;
    private final String text;
    private final YMTPayApi.PayConfigResponse payConfigResponse;

    private MerchantBuyManager$$Lambda$8(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, MerchantSku merchantSku, String text, YMTPayApi.PayConfigResponse payConfigResponse) {
        this.manager = merchantBuyManager;
        this.dialog = commonBuyDialog;
        this.sku = merchantSku;
        this.text = text;
        this.payConfigResponse = payConfigResponse;
    }

    /**
     * Without a patch, this returns a new listener holding the five references unchanged.
     */
    public static View.OnClickListener create(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, MerchantSku merchantSku, String text, YMTPayApi.PayConfigResponse payConfigResponse) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{merchantBuyManager, commonBuyDialog, merchantSku, text, payConfigResponse}, null, patchRedirect, true, 10582, new Class[]{MerchantBuyManager.class, CommonBuyDialog.class, MerchantSku.class, String.class, YMTPayApi.PayConfigResponse.class}, View.OnClickListener.class);
        if (result.isSupported) {
            return (View.OnClickListener) result.result;
        }
        return new MerchantBuyManager$$Lambda$8(merchantBuyManager, commonBuyDialog, merchantSku, text, payConfigResponse);
    }

    @Override
    public void onClick(View view) {
        // A patched click returns before the instrumentation enter call, so in that case neither
        // enter nor exit is recorded.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 10581, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exit is called after the handler with no finally block, so it runs only when
        // handleCommonBuyDialogClick returns normally.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/pay/ymtinternal/manager/MerchantBuyManager$$Lambda$8");
        // Here the dialog is the second argument and the view the last; the handler's parameter
        // list must keep this order.
        MerchantBuyManager.handleCommonBuyDialogClick(this.manager, this.dialog, this.sku, this.text, this.payConfigResponse, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
