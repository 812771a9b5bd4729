/*
 * Callback for the is-set-password request that isLowMemoryDevice sends. A missing, failed or
 * error-status answer triggers another request while fetchAttempts is at most 3, and finishes the
 * page after that. A good answer stores whether a password exists and lets dispatchBackToFragments
 * pick the next screen.
 */
package com.cyrotec.app.sdk.pay.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PayPswApi;

/*
* check if psw is set
* */
public class InputPswActivity$4 implements IAPICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InputPswActivity activity;

    InputPswActivity$4(InputPswActivity activity) {
        this.activity = activity;
    }

    public void receivedResponse(IAPIRequest request, DataResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 10208,
                new Class[]{IAPIRequest.class, DataResponse.class}, void.class).isSupported) {
            return;
        }
        if (null == response || null == response.responseData || !response.success) {
            // fetchAttempts is raised before each send, so the first request counts as 1. Failures
            // at counts 1, 2 and 3 retry; the failure at count 4 finishes the page, which allows
            // four requests in all.
            if (activity.fetchAttempts <= 3) {
                activity.isLowMemoryDevice();
            } else {
                activity.finish();
            }
            return;
        }
        activity.dismissProgressDialog();
        PayPswApi.IsSetPswBaseResponse isSetPswBaseResponse = (PayPswApi.IsSetPswBaseResponse) response.responseData;
        if (isSetPswBaseResponse != null && isSetPswBaseResponse.data != null && !isSetPswBaseResponse.isStatusError()) {
            // A result of 1 means a password is set. Any other value counts as not set, which
            // leads on to the captcha and new-password steps.
            activity.isSetPsw = (isSetPswBaseResponse.data.result == 1);
            activity.dispatchBackToFragments();
        } else {
            if (activity.fetchAttempts <= 3) {
                activity.isLowMemoryDevice();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * All handling happens in receivedResponse, so this method is left empty.
     */
    public void completedResponse(IAPIRequest request, DataResponse response) {
    }
}
