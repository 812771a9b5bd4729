package com.cyrotec.app.mass.user;

import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.api.UserInfoApi;
import com.cyrotec.app.mass.user.activity.FaceAuthInputActivity;
import com.cyrotec.app.mass.user.activity.FaceOcrResultActivity;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.SecurityUtil;
import com.cyrotec.app.zpath.MD5;

import org.apache.http.Header;

/**
 * Handles the real-name verification response. The scene and quick-auth flag are captured when the
 * request is made.
 */
public class UserComponent$1 extends APICallback<UserInfoApi.GetRealNameVerifyResponse> {
    final UserComponent component;
    final boolean quickAuth;
    final int scene;

    UserComponent$1(UserComponent component, boolean quickAuth, int scene) {
        this.component = component;
        this.quickAuth = quickAuth;
        this.scene = scene;
    }

    public void completedResponse(IAPIRequest request, UserInfoApi.GetRealNameVerifyResponse response) {
        this.handleRealNameResponse(request, response);
    }

    public void handleRealNameResponse(IAPIRequest request, UserInfoApi.GetRealNameVerifyResponse response) {
        if (response != null && !response.isStatusError()) {
            // Only status code 2 counts as complete data. Otherwise sfzNo and realName stay null
            // and are passed on as null.
            boolean isCompleteData = response.getId_verify_status_code() == 2;
            String sfzNo = null;
            String realName = null;
            if (isCompleteData && !TextUtils.isEmpty(response.getId_card_number()) && !TextUtils.isEmpty(response.getReal_name())) {
                try {
                    if (response.getSfz_no() != null) {
                        // The ID number arrives encrypted and is decrypted with the session key.
                        // Both values are kept only if both are non-empty.
                        String decryptedSfzNo = new String(SecurityUtil.decrypt(response.getSfz_no().getBytes(), BaseYMTApp.getApp().getUserInfo().getSessionKey()));
                        String decryptedRealName = response.getReal_name();
                        sfzNo = !TextUtils.isEmpty(decryptedSfzNo) && !TextUtils.isEmpty(decryptedRealName) ? decryptedSfzNo : null;
                        realName = !TextUtils.isEmpty(decryptedSfzNo) && !TextUtils.isEmpty(decryptedRealName) ? decryptedRealName : null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only MD5 digests of the cipher text and the session key go into the report.
                    Trace.report("ymt bank account data error info sfz:" + MD5.encode(response.getSfz_no().getBytes()), "com/cyrotec/app/mass/user/UserComponent$1");
                    Trace.report("sessionKey:" + MD5.encode(BaseYMTApp.getApp().getUserInfo().getSessionKey()), "com/cyrotec/app/mass/user/UserComponent$1");
                    ToastUtil.show((CharSequence) "身份信息异常");
                }
            }

            // isCompleteData is always true on this path, so it is passed on as isVideo and the
            // video route is taken later.
            if (isCompleteData && this.quickAuth) {
                this.component.startFaceAuth(this.scene, sfzNo, realName, null, isCompleteData);
            } else if (this.scene == 4) {
                // Codes 0 to 3 open the input screen, a passed page, a failed page with the server
                // reason, or a page with an empty reason. Any other code opens nothing.
                switch(response.trade_verify_status_code) {
                    case 0:
                        BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceAuthInputActivity.getIntent2Me(sfzNo, realName, this.scene));
                        break;
                    case 1:
                        BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceOcrResultActivity.getIntent2Me(1, ""));
                        break;
                    case 2:
                        BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceOcrResultActivity.getIntent2Me(response.trade_verify_status_code, response.trade_verify_reason, sfzNo, realName));
                        break;
                    case 3:
                        BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceOcrResultActivity.getIntent2Me(response.trade_verify_status_code, "", sfzNo, realName));
                }
            } else {
                // Status 1 dismisses the progress dialog before the input screen opens.
                this.component.handleVerifyStatus(1);
                LogUtil.log("ocr challenge");
                BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceAuthInputActivity.getIntent2Me(sfzNo, realName, this.scene));
            }
        } else {
            // A null or error response dismisses the dialog and shows a toast.
            this.component.handleVerifyStatus(2);
        }

    }

    public void failedResponse(int statusCode, String response, Header[] headers) {
        super.failedResponse(statusCode, response, headers);
    }
}
