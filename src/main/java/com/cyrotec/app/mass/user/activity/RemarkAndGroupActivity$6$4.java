package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.ui.toast.ToastUtil;

import org.apache.http.Header;

public class RemarkAndGroupActivity$6$4 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RemarkAndGroupActivity$6 listener;

    RemarkAndGroupActivity$6$4(RemarkAndGroupActivity$6 listener) {
        this.listener = listener;
    }

    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6912, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed before the status check, so it closes on both outcomes.
        this.listener.activity.dismissProgressDialog();
        // Success finishes without setResult and without notifying finishedListener.
        if (!response.isStatusError()) {
            ToastUtil.a((CharSequence) "设置备注成功，未选分组不加入电话本");
            this.listener.activity.finish();
            return;
        }
        ToastUtil.a((CharSequence) "设置备注失败，请重试");
    }

    public void failedResponse(int errorCode, String strResponse, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), strResponse, headers}, this, changeQuickRedirect, false, 6913, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.failedResponse(errorCode, strResponse, headers);
        // A network failure also closes the dialog, after the base class has handled it.
        this.listener.activity.dismissProgressDialog();
    }
}
