package com.cyrotec.app.mass.user.activity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.api.NativeChatApi;

import org.apache.http.Header;

public class RemarkAndGroupActivity$7 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RemarkAndGroupActivity activity;

    RemarkAndGroupActivity$7(RemarkAndGroupActivity paramRemarkAndGroupActivity) {
        this.activity = paramRemarkAndGroupActivity;
    }

    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6914, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Closes the dialog opened in startPageEvent.
        this.activity.dismissProgressDialog();
        // The cast relies on this callback only being used for the CheckCollectSupplyShopRequest
        // sent by startPageEvent.
        NativeChatApi.CheckCollectSupplyShopResponse shopResponse = (NativeChatApi.CheckCollectSupplyShopResponse) response;
        if (shopResponse.result != null) {
            // An empty server remark keeps the name and title from the extras. depiction is
            // applied even when empty, replacing the description extra.
            if (!TextUtils.isEmpty(shopResponse.result.remark)) {
                this.activity.nameEdit.setText(shopResponse.result.remark);
                this.activity.setTitleText(shopResponse.result.remark);
            }
            this.activity.descriptionEdit.setText(shopResponse.result.depiction);
        }
    }

    public void failedResponse(int errorCode, String strResponse, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), strResponse, headers}, this, changeQuickRedirect, false, 6915, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.failedResponse(errorCode, strResponse, headers);
        this.activity.dismissProgressDialog();
    }
}
