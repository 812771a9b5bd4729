package com.cyrotec.app.mass.user;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.user.activity.FaceOcrResultActivity;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.ocr.FaceAuthTask;
import com.cyrotec.app.sdk.ocr.OcrStatusCallBack;

/**
 * Callback for the face auth task. Success triggers a server status check and results are
 * broadcast as "showOcrAuthResult". Cancel does nothing.
 */
public class UserComponent$2 implements OcrStatusCallBack {
    final UserComponent component;
    final String idNumber;
    final String realName;
    final boolean isVideo;

    UserComponent$2(UserComponent component, String idNumber, String realName, boolean isVideo) {
        this.component = component;
        this.idNumber = idNumber;
        this.realName = realName;
        this.isVideo = isVideo;
    }

    @Override
    public void onAuthSuccess(FaceAuthTask importantTask) {
        this.component.checkVideoAuth(importantTask, this.idNumber, this.realName, this.isVideo);
    }

    @Override
    public void onAuthResult(FaceAuthTask authTask) {
        RxEvents.getInstance().post("showOcrAuthResult", authTask);
    }

    @Override
    public void onAuthCancel(FaceAuthTask authTask) {
    }

    @Override
    public void onAuthFail(FaceAuthTask authTask) {
        // Failure opens the result page with status 0 and empty identity fields.
        BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceOcrResultActivity.getIntent2Me(0, "", "", ""));
    }
}
