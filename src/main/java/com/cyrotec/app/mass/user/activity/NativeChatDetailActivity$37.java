/*
 * Handles the reply to the check of whether a message can be sent. It then opens the buyer's
 * create-order page for the peer. The completed path opens it only for a non-error status. The
 * transport-failure path opens it anyway, so only an explicit error status blocks the page.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.api.NativeChatApi;

import org.apache.http.Header;

public class NativeChatDetailActivity$37 extends APICallback {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$37(NativeChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse iapiResponse) {
        // The cast assumes a MsgCanSendResponse. The patch check lives in handleCanSendResponse,
        // so this wrapper always runs.
        handleCanSendResponse(request, (NativeChatApi.MsgCanSendResponse) iapiResponse);
    }

    public void handleCanSendResponse(IAPIRequest request, NativeChatApi.MsgCanSendResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 6618, new Class[]{IAPIRequest.class, NativeChatApi.MsgCanSendResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        this.activity.dismissProgressDialog();
        if (!response.isStatusError()) {
            // The peer uid is passed as a string by concatenating it with an empty string.
            PluginWorkHelper.openChatCreateOrderForBuyer("" + this.activity.peerUid, 8);
        }
    }

    @Override
    public void failedResponse(int statuscode, String result, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(statuscode), result, headers}, this, patchRedirect, false, 6619, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }

        // After base-class handling and dismissing the dialog, the order page still opens, so a
        // network failure does not stop the buyer.
        super.failedResponse(statuscode, result, headers);
        this.activity.dismissProgressDialog();
        PluginWorkHelper.openChatCreateOrderForBuyer("" + this.activity.peerUid, 8);
    }
}
