package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.api.UserInfoApi;

/**
 * Handles the result of the real-name check.
 */
public class BankCardAuthActivity$2 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BankCardAuthActivity activity;

    BankCardAuthActivity$2(BankCardAuthActivity bankCardAuthActivity) {
        this.activity = bankCardAuthActivity;
    }

    @Override // com.cyrotec.app.internet.api.APICallback
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        // The cast assumes the check request always yields a RealNameRequestResponse.
        handleRealNameResponse(iAPIRequest, (UserInfoApi.RealNameRequestResponse) iAPIResponse);
    }

    /**
     * Goes on to video auth only for a non-null response with no status error. Otherwise the page
     * stays open and nothing is shown here.
     */
    public void handleRealNameResponse(IAPIRequest iAPIRequest, UserInfoApi.RealNameRequestResponse realNameRequestResponse) {
        if (!PatchProxy.proxy(new Object[]{iAPIRequest, realNameRequestResponse}, this, changeQuickRedirect, false, 6194, new Class[]{IAPIRequest.class, UserInfoApi.RealNameRequestResponse.class}, Void.TYPE).isSupported && realNameRequestResponse != null && !realNameRequestResponse.isStatusError()) {
            this.activity.startActivity(VideoAuthActivity.getIntent2Me(this.activity.faceAuthTask));
        }
    }
}
