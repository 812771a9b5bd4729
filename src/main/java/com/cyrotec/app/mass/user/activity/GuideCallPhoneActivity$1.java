package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.api.UserGuideApi;
import com.cyrotec.app.mass.user.apiEntity.PhoneBookUserEntity;

import java.util.List;

public class GuideCallPhoneActivity$1 extends APICallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    GuideCallPhoneActivity$1(GuideCallPhoneActivity activity) {
        this.activity = activity;
    }

    final GuideCallPhoneActivity activity;

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6434, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Errors leave the list and the offset untouched.
        if (response.isStatusError()) {
            return;
        }

        UserGuideApi.GuideCallphoneListResponse listResponse = (UserGuideApi.GuideCallphoneListResponse) response;
        List<PhoneBookUserEntity> result = listResponse.result;
        if (result == null) {
            return;
        }
        // The offset grows by the count actually received, not by PAGE_SIZE, so a short last page
        // of 7 moves it from 20 to 27.
        activity.loadedCount += result.size();
        activity.phoneBookUsers.addAll(result);
        activity.adapter.setCallInfo(listResponse.call_info);
        // The literal 10 below equals PAGE_SIZE. An empty or short page turns further loading off.
        activity.adapter.notifyDataSetChanged();
        // a full page means more entries may follow
        activity.listView.setLoadMoreEnable(result.size() >= 10);
    }
}
