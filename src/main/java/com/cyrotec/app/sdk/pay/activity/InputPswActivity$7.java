/*
 * Callback for the set-password and change-password requests from submitPsw. On status 0 it either
 * clears the entry or returns RESULT_OK and finishes, and then reports the status to any pending
 * listener. Any other status only closes the progress dialog. A transport failure closes the
 * dialog and shows a fixed toast.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PayPswApi;
import com.cyrotec.app.ui.toast.ToastUtil;

import org.apache.http.Header;

public class InputPswActivity$7 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InputPswActivity activity;

    InputPswActivity$7(InputPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 10212,
                new Class[]{IAPIRequest.class, IAPIResponse.class}, void.class).isSupported) {
            return;
        }
        activity.dismissProgressDialog();
        // Both request kinds share this callback, so the answer is read as a SetPswResponse either
        // way.
        PayPswApi.SetPswResponse setPswResponse = (PayPswApi.SetPswResponse) response;
        // A non-zero status falls through with the dialog already closed; no result is set and no
        // listener is called.
        if (setPswResponse.getStatus() == 0) {
            // in edit mode before the old password is confirmed, stay on the page
            if (activity.isEditMode && activity.mode == 1) {
                activity.passwordView.clear();
                activity.confirmButton.setEnabled(false);
            } else {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            // In edit mode getCallerTrace has set pendingListener to null before the new password
            // could be submitted, so only the other flows can notify a listener here. The listener
            // gets status 0 and an empty string.
            if (InputPswActivity.pendingListener != null) {
                InputPswActivity.pendingListener.onResult(setPswResponse.getStatus(), "");
            }
        }
    }

    @Override
    public void failedResponse(int statusCode, String content, Header[] errorHeader) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), content, errorHeader}, this, changeQuickRedirect, false, 10213,
                new Class[]{int.class, String.class, Header[].class}, void.class).isSupported) {
            return;
        }
        // The base failure handling runs first; after it the dialog is closed and the toast is
        // shown.
        super.failedResponse(statusCode, content, errorHeader);
        activity.dismissProgressDialog();
        ToastUtil.show("服务暂不可用");
    }
}
