package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.view.PopupViewVerifyPhoneNumberDialog;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

import org.apache.http.Header;

/**
 * Callback for the SMS code request. It keeps the number so the dialog verifies the same one.
 */
public class CallSmsVerifyActivity$3 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CallSmsVerifyActivity activity;
    final String phoneNumber;

    CallSmsVerifyActivity$3(CallSmsVerifyActivity callSmsVerifyActivity, String str) {
        this.activity = callSmsVerifyActivity;
        this.phoneNumber = str;
    }

    @Override // com.cyrotec.app.internet.api.APICallback
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6208, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            // Closes the progress dialog before anything else, whether or not the status is an
            // error.
            DialogHelper.dismissProgressDialog();
            // A status error only closes the progress dialog and shows nothing more here.
            if (!response.isStatusError()) {
                PopupViewVerifyPhoneNumberDialog dialog = new PopupViewVerifyPhoneNumberDialog(this.activity, this.phoneNumber);
                dialog.show();
                // The dismiss listener decides whether the page finishes with a verified result.
                dialog.setOnDismissListener(new CallSmsVerifyActivity$3$1(this));
            }
        }
    }

    @Override // com.cyrotec.app.internet.api.APICallback
    public void failedResponse(int i, String str, Header[] headerArr) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), str, headerArr}, this, changeQuickRedirect, false, 6209, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            // Runs the base failure handling, then closes the progress dialog and shows a generic
            // try-later toast.
            super.failedResponse(i, str, headerArr);
            DialogHelper.dismissProgressDialog();
            ToastUtil.show((CharSequence) "请求失败，请稍候再试");
        }
    }
}
