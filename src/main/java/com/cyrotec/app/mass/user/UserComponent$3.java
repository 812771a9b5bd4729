package com.cyrotec.app.mass.user;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.user.activity.BankCardAuthActivity;
import com.cyrotec.app.mass.user.activity.FaceOcrResultActivity;
import com.cyrotec.app.mass.user.activity.VideoAuthActivity;
import com.cyrotec.app.mass.user.api.UserInfoApi;
import com.cyrotec.app.sdk.ocr.FaceAuthTask;

public class UserComponent$3 extends APICallback<UserInfoApi.PublicNumVerifyStatusResponse> {
    final UserComponent component;
    final String idNumber;
    final String realName;
    final boolean isVideo;
    final FaceAuthTask task;

    UserComponent$3(UserComponent component, String idNumber, String realName, boolean isVideo, FaceAuthTask task) {
        this.component = component;
        this.idNumber = idNumber;
        this.realName = realName;
        this.isVideo = isVideo;
        this.task = task;
    }

    public void completedResponse(IAPIRequest request, UserInfoApi.PublicNumVerifyStatusResponse response) {
        this.handleVideoAuthStatus(request, response);
    }

    /**
     * A null or error response opens nothing. verify_info status 1 means already verified, so the
     * result page opens with status 1.
     */
    public void handleVideoAuthStatus(IAPIRequest request, UserInfoApi.PublicNumVerifyStatusResponse response) {
        if (response != null && !response.isStatusError()) {
            if (response.verify_info != null && response.verify_info.status == 1) {
                BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceOcrResultActivity.getIntent2Me(1, "", this.idNumber, this.realName));
            } else if (this.isVideo) {
                BaseYMTApp.getApp().getCurrentActivity().startActivity(VideoAuthActivity.getIntent2Me(this.task));
            } else {
                BaseYMTApp.getApp().getCurrentActivity().startActivity(BankCardAuthActivity.getIntent2Me(this.task));
            }
        }

    }
}
