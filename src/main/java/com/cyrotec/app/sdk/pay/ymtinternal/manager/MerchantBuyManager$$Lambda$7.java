/*
 * Passes a split-completion event from a CommonBuyDialog on to
 * MerchantBuyManager.handleSplitComplete. create captures the manager, the dialog, the SKU, two
 * strings and the result callback. When the dialog reports completion, onSplitComplete forwards
 * those six values plus the incoming SplitInfo. PatchProxy is consulted first in both methods and
 * can replace either the listener that create builds or the forwarding step.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.business.common.entity.SplitInfo;
import com.cyrotec.app.sdk.pay.dialog.CommonBuyDialog;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;

public final class MerchantBuyManager$$Lambda$7 implements CommonBuyDialog.OnCompleteListener {
    // Robust hot-patch hook; when set, a patch may take over the methods below
    public static ChangeQuickRedirect patchRedirect;
    private final MerchantBuyManager manager;
    private final CommonBuyDialog dialog;
    private final MerchantSku sku;
    private final String firstText;
    private final String secondText;
    private final PayResultCallBack callback;

    private MerchantBuyManager$$Lambda$7(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, MerchantSku merchantSku, String firstText, String secondText, PayResultCallBack payResultCallBack) {
        this.manager = merchantBuyManager;
        this.dialog = commonBuyDialog;
        this.sku = merchantSku;
        this.firstText = firstText;
        this.secondText = secondText;
        this.callback = payResultCallBack;
    }

    /**
     * Without a patch, each call builds a fresh listener, so two dialogs never share one instance.
     */
    public static CommonBuyDialog.OnCompleteListener create(MerchantBuyManager merchantBuyManager, CommonBuyDialog commonBuyDialog, MerchantSku merchantSku, String firstText, String secondText, PayResultCallBack payResultCallBack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{merchantBuyManager, commonBuyDialog, merchantSku, firstText, secondText, payResultCallBack}, null, patchRedirect, true, 10580, new Class[]{MerchantBuyManager.class, CommonBuyDialog.class, MerchantSku.class, String.class, String.class, PayResultCallBack.class}, CommonBuyDialog.OnCompleteListener.class);
        if (result.isSupported) {
            return (CommonBuyDialog.OnCompleteListener) result.result;
        }
        return new MerchantBuyManager$$Lambda$7(merchantBuyManager, commonBuyDialog, merchantSku, firstText, secondText, payResultCallBack);
    }

    @Override
    public void onSplitComplete(SplitInfo splitInfo) {
        // A patched call returns here and handleSplitComplete is never reached.
        if (PatchProxy.proxy(new Object[]{splitInfo}, this, patchRedirect, false, 10579, new Class[]{SplitInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The SplitInfo goes last, after the captured values. Neither it nor any captured field is
        // checked for null before the call.
        MerchantBuyManager.handleSplitComplete(this.manager, this.dialog, this.sku, this.firstText, this.secondText, this.callback, splitInfo);
    }
}
