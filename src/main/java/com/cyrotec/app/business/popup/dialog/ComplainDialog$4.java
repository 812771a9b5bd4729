package com.cyrotec.app.business.popup.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.common.api.ComplainApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;

/**
 * Background refresh of the complaint reason cache.
 */
public class ComplainDialog$4 extends APICallback<ComplainApi.CommonComplainListResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ComplainDialog dialog;

    ComplainDialog$4(ComplainDialog complainDialog) {
        this.dialog = complainDialog;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        // Error statuses leave the cache untouched.
        if (PatchProxy.proxy(new Object[]{iAPIRequest, iAPIResponse}, this, changeQuickRedirect, false, 2177, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported || iAPIResponse.isStatusError()) {
            return;
        }
        ComplainApi.CommonComplainListResponse commonComplainListResponse = (ComplainApi.CommonComplainListResponse) iAPIResponse;
        // Only a non-empty result overwrites the cache. A dialog already built keeps its buttons;
        // new reasons appear only when the view is built again.
        if (commonComplainListResponse.result != null && commonComplainListResponse.result.size() > 0) {
            YmtPluginPrefrences.getInstance().setComplainReasons(commonComplainListResponse.result);
        }
    }
}
