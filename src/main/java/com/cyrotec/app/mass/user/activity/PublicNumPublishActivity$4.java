package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.api.UserInfoApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;

import org.apache.http.Header;

public class PublicNumPublishActivity$4 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PublicNumPublishActivity activity;

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        onRealNameVerifyResponse(iAPIRequest, (UserInfoApi.GetRealNameVerifyResponse) iAPIResponse);
    }

    PublicNumPublishActivity$4(PublicNumPublishActivity activity) {
        this.activity = activity;
    }

    public void onRealNameVerifyResponse(IAPIRequest request, UserInfoApi.GetRealNameVerifyResponse response) {
        boolean verified = false;
        // On a status error, or when PatchProxy takes over, realNameVerified keeps its previous
        // value. Otherwise only status code 2 sets it true, and any other code sets it false.
        if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6884, new Class[]{IAPIRequest.class, UserInfoApi.GetRealNameVerifyResponse.class}, Void.TYPE).isSupported && !response.isStatusError()) {
            PublicNumPublishActivity publicNumPublishActivity = this.activity;
            if (response.getId_verify_status_code() == 2) {
                verified = true;
            }
            publicNumPublishActivity.realNameVerified = verified;
        }
    }

    /**
     * Left empty, so a failed request leaves realNameVerified unchanged.
     */
    @Override
    public void failedResponse(int statusCode, String content, Header[] headers) {
    }
}
