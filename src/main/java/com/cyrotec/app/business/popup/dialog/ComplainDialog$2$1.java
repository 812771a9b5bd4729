package com.cyrotec.app.business.popup.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.api.ComplainApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

import org.apache.http.Header;

/**
 * Result of one complaint submission.
 */
public class ComplainDialog$2$1 extends APICallback<ComplainApi.CommonComplainResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ComplainDialog$2 clickListener;

    ComplainDialog$2$1(ComplainDialog$2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        if (PatchProxy.proxy(new Object[]{iAPIRequest, iAPIResponse}, this, changeQuickRedirect, false, 2174, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog is closed on every completed response, whatever its status.
        DialogHelper.dismissProgressDialog();
        // Only a non-error status shows success and closes the complaint dialog. On a status error
        // the dialog stays open so another reason can be picked.
        if (!((ComplainApi.CommonComplainResponse) iAPIResponse).isStatusError()) {
            ToastUtil.showSuccess("举报成功，我们会尽快处理！");
            this.clickListener.dialog.dismiss();
        }
    }

    @Override
    public void failedResponse(int i, String str, Header[] headerArr) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, headerArr}, this, changeQuickRedirect, false, 2175, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.failedResponse(i, str, headerArr);
        // After a network failure the complaint dialog stays open.
        DialogHelper.dismissProgressDialog();
    }
}
