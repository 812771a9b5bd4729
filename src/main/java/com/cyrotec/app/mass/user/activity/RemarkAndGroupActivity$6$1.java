package com.cyrotec.app.mass.user.activity;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.ui.toast.ToastUtil;

import org.apache.http.Header;

/**
 * Handles SetAliasRequest when a contact was already known for the peer.
 */
public class RemarkAndGroupActivity$6$1 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RemarkAndGroupActivity$6 listener;

    RemarkAndGroupActivity$6$1(RemarkAndGroupActivity$6 listener) {
        this.listener = listener;
    }

    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6906, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!response.isStatusError()) {
            ToastUtil.a((CharSequence) "已更新备注");
            // The static listener is notified before finishing. It is null unless it was set
            // through the five-argument getIntent2Me.
            if (RemarkAndGroupActivity.finishedListener != null) {
                RemarkAndGroupActivity.finishedListener.onFinished();
            }
            // The originals are updated so that any later change check sees no pending edit.
            this.listener.activity.originalDescription = this.listener.activity.description;
            this.listener.activity.originalAlias = this.listener.activity.remark;
            Intent intent = new Intent();
            intent.putExtra("alias", this.listener.activity.remark);
            intent.putExtra("discription", this.listener.activity.description);
            // -1 is RESULT_OK. The "alias" and "discription" keys match the extras onCreate reads,
            // so the caller can feed the result back in.
            this.listener.activity.getActivity().setResult(-1, intent);
            this.listener.activity.finish();
        }
    }

    public void failedResponse(int errorCode, String strResponse, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), strResponse, headers}, this, changeQuickRedirect, false, 6907, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.failedResponse(errorCode, strResponse, headers);
    }
}
