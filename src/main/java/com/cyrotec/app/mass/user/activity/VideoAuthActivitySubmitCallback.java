/*
 * Handles the reply to the final verification request that finalDispatch sends. Whatever the
 * outcome, it clears the progress dialog and re-enables submit. On a non-error reply it sets
 * RESULT_OK, announces the result both as a broadcast and as a bus event, and closes the activity.
 */
package com.cyrotec.app.mass.user.activity;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.api.UserInfoApi;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.ui.dialog.DialogHelper;

import org.apache.http.Header;

public class VideoAuthActivitySubmitCallback extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoAuthActivity activity;

    VideoAuthActivitySubmitCallback(VideoAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        // Casts the generic response to the verification response type and delegates the work to
        // handleAuthResponse.
        handleAuthResponse(request, (UserInfoApi.AdvanceUserAuthResponse) response);
    }

    public void handleAuthResponse(IAPIRequest request, UserInfoApi.AdvanceUserAuthResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 7043,
                new Class[]{IAPIRequest.class, UserInfoApi.AdvanceUserAuthResponse.class}, void.class).isSupported) {
            return;
        }
        // These run before the status check, so a status error leaves the user on the screen able
        // to submit again.
        DialogHelper.dismissProgressDialog();
        activity.submitButton.setEnabled(true);
        if (!response.isStatusError()) {
            // The result is set before finish so the calling screen receives RESULT_OK; the
            // broadcast and the bus post carry the same event name for listeners of either kind.
            activity.setResult(Activity.RESULT_OK);
            activity.sendBroadcast(new YMTIntent("ocr_got_result"));
            RxEvents.getInstance().post("ocr_got_result", "");
            activity.finish();
        }
    }

    @Override
    public void failedResponse(int statusCode, String response, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), response, headers}, this, changeQuickRedirect, false, 7044,
                new Class[]{int.class, String.class, Header[].class}, void.class).isSupported) {
            return;
        }
        // A transport failure only restores the UI; the activity stays open, and the uploaded URLs
        // remain set for a retry that skips the upload.
        super.failedResponse(statusCode, response, headers);
        DialogHelper.dismissProgressDialog();
        activity.submitButton.setEnabled(true);
    }
}
