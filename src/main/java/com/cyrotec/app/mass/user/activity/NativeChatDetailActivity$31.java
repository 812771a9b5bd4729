/*
 * Handles the server reply to adding a quick-reply message. Every outcome removes the progress
 * dialog. A non-error status also stores the returned list, clears the input, reloads the list and
 * switches from the add form back to the list with the soft input hidden. A transport failure runs
 * the base-class handling and then only dismisses the dialog.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.UserAuthPrefrences;
import com.cyrotec.app.mass.user.api.NativeChatApi;

import org.apache.http.Header;


public class NativeChatDetailActivity$31 extends APICallback {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$31(NativeChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse iapiResponse) {
        if (PatchProxy.proxy(new Object[]{request, iapiResponse}, this, patchRedirect, false, 6609, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        // The dialog is dismissed before the status check, so an error status removes it but
        // leaves the typed text and the add form in place.
        this.activity.dismissProgressDialog();
        if (!iapiResponse.isStatusError()) {
            // The cast assumes this callback only receives QuickMessageAddResponse objects; any
            // other response type would throw ClassCastException.
            final NativeChatApi.QuickMessageAddResponse addResponse = (NativeChatApi.QuickMessageAddResponse) iapiResponse;
            // The returned list is saved before the list is read again, so it shows the new reply.
            if (addResponse.res != null) {
                // When res is null nothing is stored, but the input is still cleared and the list
                // is still refreshed.
                saveQuickMessages(addResponse, null);
            }

            this.activity.quickReplyInput.setText("");
            this.activity.refreshQuickMessages();
            this.activity.quickReplyListLayout.setVisibility(View.VISIBLE);
            this.activity.addQuickReplyLayout.setVisibility(View.GONE);
            this.activity.hideSoftInput();
        }
    }

    /**
     * Always returns null.
     */
    private static Object saveQuickMessages(NativeChatApi.QuickMessageAddResponse response, Object ignored) {
        // The proxy is called with no instance and the static flag set. Unpatched, the method
        // stores response.res in the user preferences and never reads its second parameter.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response, ignored}, null, patchRedirect, true, 6611, new Class[]{NativeChatApi.QuickMessageAddResponse.class, Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        UserAuthPrefrences.getInstance().saveChatQuickMessages(response.res);
        return null;
    }

    @Override
    public void failedResponse(int statuscode, String result, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(statuscode), result, headers}, this, patchRedirect, false, 6610, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }

        // Base-class failure handling runs first, then the dialog is dismissed. The add form and
        // the typed text stay unchanged.
        super.failedResponse(statuscode, result, headers);
        this.activity.dismissProgressDialog();
    }
}
