package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.api.UserInfoApi;

public class PublicNumPublishActivity$3 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PublicNumPublishActivity activity;

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        onPublishResponse(iAPIRequest, (UserInfoApi.PublishEditPublicNumInfoResponse) iAPIResponse);
    }

    PublicNumPublishActivity$3(PublicNumPublishActivity activity) {
        this.activity = activity;
    }

    public void onPublishResponse(IAPIRequest request, UserInfoApi.PublishEditPublicNumInfoResponse response) {
        if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6883, new Class[]{IAPIRequest.class, UserInfoApi.PublishEditPublicNumInfoResponse.class}, Void.TYPE).isSupported) {
            // The dialog is dismissed before the status check, so it closes on success and on a
            // status error alike. On success the status page opens and this form finishes, so Back
            // does not return to it. On a status error the form stays open with its input.
            this.activity.dismissProgressDialog();
            if (!response.isStatusError()) {
                this.activity.startActivity(PublicNumAuthStatusActivity.getIntent2Me());
                this.activity.finish();
            }
        }
    }
}
