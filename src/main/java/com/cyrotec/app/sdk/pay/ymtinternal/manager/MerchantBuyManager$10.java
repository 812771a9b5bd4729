/*
 * API callback for a sign request made for a merchant SKU. On a reply without a status error that
 * carries a non-empty trans_no, it opens the buy_tcoin market buy popup on the current activity.
 * It passes the trans_no, the captured timestamp and a MerchantBuyManager$10$1 that handles
 * success. Every other outcome dismisses the progress dialog: a status error, a missing payload or
 * trans_no, or a failed response.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.ui.dialog.DialogHelper;

import org.apache.http.Header;

public class MerchantBuyManager$10 extends APICallback {
    // Robust hot-patch hook; when set, a patch may take over the methods below
    public static ChangeQuickRedirect patchRedirect;
    final MerchantBuyManager manager;
    final MerchantSku sku;
    /**
     * Passed unchanged to the popup together with the trans_no.
     */
    final long timestamp;

    MerchantBuyManager$10(MerchantBuyManager merchantBuyManager, MerchantSku merchantSku, long timestamp) {
        this.manager = merchantBuyManager;
        this.sku = merchantSku;
        this.timestamp = timestamp;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 10587, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A status error skips the whole block and goes to the dismissal below.
        if (!response.isStatusError()) {
            YMTPayApi.GetSignResponse getSignResponse = (YMTPayApi.GetSignResponse) response;
            // A missing payload or an empty trans_no leaves nothing to show, so only the progress
            // dialog is closed.
            if (getSignResponse == null || getSignResponse.payload == null || TextUtils.isEmpty(getSignResponse.payload.trans_no)) {
                DialogHelper.dismissProgressDialog();
                return;
            } else {
                // The progress dialog is not dismissed on this path; the popup is shown instead.
                PopupViewManager.getInstance().showMarketBuyWithParams(YMTSupportApp.getApp().getCurrentActivity(), "buy_tcoin", new MerchantBuyManager$10$1(this), 1, getSignResponse.payload.trans_no, this.timestamp);
                return;
            }
        }
        DialogHelper.dismissProgressDialog();
    }

    @Override
    public void failedResponse(int code, String message, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message, headers}, this, patchRedirect, false, 10588, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed request only closes the progress dialog; no result reaches the SKU's caller
        // from here.
        DialogHelper.dismissProgressDialog();
    }
}
