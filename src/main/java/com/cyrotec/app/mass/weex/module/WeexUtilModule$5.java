/*
 * Response handler for the SMS captcha request that WeexUtilModule.quickLogin starts. A successful
 * response opens a PopupViewVerifyPhoneNumberDialog for the phone number and leaves the JS reply
 * to that dialog's dismiss listener in WeexUtilModule$5$1. A status error or a failed request
 * answers "fail" straight away. Both response paths close the progress dialog that quickLogin
 * showed before anything is sent to JS.
 */
package com.cyrotec.app.mass.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.business.common.api.SmsVerifyApi;
import com.cyrotec.app.business.common.view.PopupViewVerifyPhoneNumberDialog;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

import org.apache.http.Header;

public class WeexUtilModule$5 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;
    final PageEventActivity activity;
    final String phoneNumber;
    final JSCallback callback;

    WeexUtilModule$5(final WeexUtilModule module, final PageEventActivity activity, final String phoneNumber, final JSCallback callback) {
        this.module = module;
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
    }

    @Override
    public void completedResponse(final IAPIRequest iapiRequest, final IAPIResponse iapiResponse) {
        // The cast assumes a GetSmsCaptchaResponse, which matches the GetSmsCaptchaRequest that
        // quickLogin sends; any other response type throws ClassCastException here.
        handleCaptchaResponse(iapiRequest, (SmsVerifyApi.GetSmsCaptchaResponse) iapiResponse);
    }

    public void handleCaptchaResponse(final IAPIRequest iapiRequest, final SmsVerifyApi.GetSmsCaptchaResponse getSmsCaptchaResponse) {
        if (PatchProxy.proxy(new Object[]{iapiRequest, getSmsCaptchaResponse}, (Object) this, WeexUtilModule$5.changeQuickRedirect, false, 8947, new Class[]{IAPIRequest.class, SmsVerifyApi.GetSmsCaptchaResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog is dismissed in every case. A status error shows nothing and answers
        // "fail" to JS. On success the verify dialog is shown, and its dismissal answers the
        // callback.
        DialogHelper.dismissProgressDialog();
        if (!getSmsCaptchaResponse.isStatusError()) {
            // The dialog uses the activity captured when quickLogin ran, not whatever activity is
            // current when the response arrives.
            final PopupViewVerifyPhoneNumberDialog popupViewVerifyPhoneNumberDialog = new PopupViewVerifyPhoneNumberDialog(this.activity, this.phoneNumber);
            popupViewVerifyPhoneNumberDialog.show();
            // The listener holds this handler, and through it reaches the activity and the JS
            // callback.
            popupViewVerifyPhoneNumberDialog.setOnDismissListener(new WeexUtilModule$5$1(this));
        } else {
            this.callback.invoke("fail");
        }
    }

    @Override
    public void failedResponse(final int nStatusCode, final String strResponse, final Header[] headers) {
        if (PatchProxy.proxy(new Object[]{nStatusCode, strResponse, headers}, (Object) this, WeexUtilModule$5.changeQuickRedirect, false, 8948, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the failure first. Then the progress dialog is closed, JS gets
        // "fail" and a toast is shown.
        super.failedResponse(nStatusCode, strResponse, headers);
        DialogHelper.dismissProgressDialog();
        this.callback.invoke("fail");
        ToastUtil.show("服务暂不用");
    }
}
