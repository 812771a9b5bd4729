package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;

import org.apache.http.Header;

/**
 * Handles the alias request sent alongside the phone-book add. The add callback decides when the
 * screen closes, so this one neither dismisses the dialog nor finishes.
 */
public class RemarkAndGroupActivity$6$3 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RemarkAndGroupActivity$6 listener;

    RemarkAndGroupActivity$6$3(RemarkAndGroupActivity$6 listener) {
        this.listener = listener;
    }

    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6910, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        response.isStatusError();
    }

    public void failedResponse(int errorCode, String strResponse, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), strResponse, headers}, this, changeQuickRedirect, false, 6911, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.failedResponse(errorCode, strResponse, headers);
    }
}
