/*
 * Callback for the password check that validateOldPsw sends, carrying the caller's keep-progress
 * flag and result listener. A zero status with result 0 counts as a match. The listener then gets
 * the trimmed password, or, when there is none, the activity returns it in CAPTCHA_KEY_EXTRA with
 * RESULT_OK. Any other answer empties the entry and disables the button.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PayPswApi;
import com.cyrotec.app.ui.toast.ToastUtil;

import org.apache.http.Header;

public class InputPswActivity$8 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InputPswActivity activity;
    /**
     * The callers shown pass finishOnSuccess here. When it is true the dialog is left showing on a
     * match, and when it is false the dialog is closed.
     */
    final Boolean keepProgress;
    final InputPswActivity.MyOnClickListener listener;

    InputPswActivity$8(InputPswActivity activity, Boolean keepProgress, InputPswActivity.MyOnClickListener listener) {
        this.activity = activity;
        this.keepProgress = keepProgress;
        this.listener = listener;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 10214,
                new Class[]{IAPIRequest.class, IAPIResponse.class}, void.class).isSupported) {
            return;
        }
        PayPswApi.ValidatePswResponse validatePswResponse = (PayPswApi.ValidatePswResponse) response;
        if (validatePswResponse.getStatus() == 0 && validatePswResponse.data != null && validatePswResponse.data.result == 0) {
            // Example: a check page keeps the default finishOnSuccess of true, so the dialog is
            // not closed here. Edit mode has set it to false, so the dialog is dismissed before
            // InputPswActivity$6 moves on.
            if (!keepProgress) {
                activity.dismissProgressDialog();
            }
            // have listener
            if (listener != null && activity.inputPsw != null) {
                // The listener gets result 0 and the trimmed password. In edit mode this is
                // InputPswActivity$6, which opens the new-password step.
                listener.onResult(validatePswResponse.data.result, activity.inputPsw);
            } else {
                Intent data = new Intent();
                // Without a listener, the checked password itself goes back to the caller under
                // the CAPTCHA_KEY extra name.
                data.putExtra(InputPswActivity.CAPTCHA_KEY_EXTRA, activity.inputPsw);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        } else {
            // A wrong password and an error status are treated the same way: the entry is emptied
            // and the button disabled until a full password is typed again.
            activity.passwordView.clear();
            activity.dismissProgressDialog();
            activity.confirmButton.setEnabled(false);
        }
    }

    @Override
    public void failedResponse(int statusCode, String content, Header[] errorHeader) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), content, errorHeader}, this, changeQuickRedirect, false, 10215,
                new Class[]{int.class, String.class, Header[].class}, void.class).isSupported) {
            return;
        }
        // The dialog closes, a toast shows, and the entered password stays in the view.
        activity.dismissProgressDialog();
        ToastUtil.showText(activity.getString(R.string.check_psw_fail));
    }
}
