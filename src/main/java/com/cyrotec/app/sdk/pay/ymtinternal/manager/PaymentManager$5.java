package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PayPswApi;

import org.apache.http.Header;

/**
 * Turns the is-set-password response into an onIsSetPswResult event: data.result on success,
 * otherwise -1.
 */
public class PaymentManager$5 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PaymentManager outerManager;

    PaymentManager$5(final PaymentManager outerManager) {
        this.outerManager = outerManager;
    }

    @Override
    public void completedResponse(final IAPIRequest iapiRequest, final IAPIResponse iapiResponse) {
        if (PatchProxy.proxy(new Object[]{iapiRequest, iapiResponse}, this, PaymentManager$5.changeQuickRedirect, false, 10630, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Casting null yields null, so doing the cast before the null check is harmless.
        final PayPswApi.IsSetPswBaseResponse isSetPswBaseResponse = (PayPswApi.IsSetPswBaseResponse) iapiResponse;
        // A null response, a status error or missing data all report -1, the same as a failed
        // request.
        if (iapiResponse == null || iapiResponse.isStatusError() || isSetPswBaseResponse.data == null) {
            RxEvents.getInstance().post("onIsSetPswResult", -1);
            return;
        }
        RxEvents.getInstance().post("onIsSetPswResult", isSetPswBaseResponse.data.result);
    }

    @Override
    public void failedResponse(final int n, final String s, final Header[] array) {
        if (PatchProxy.proxy(new Object[]{n, s, array}, this, PaymentManager$5.changeQuickRedirect, false, 10631, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Base failure handling runs first; the event is posted either way, so listeners always
        // get an answer.
        super.failedResponse(n, s, array);
        RxEvents.getInstance().post("onIsSetPswResult", -1);
    }
}
