package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.user.api.UserInfoApi;

/**
 * Callback for one loadData call. It keeps that call's append flag so the response is merged the
 * right way.
 */
public class FollowMeListActivity$4 implements IAPICallback<UserInfoApi.FollowMeListResponse> {
    public static ChangeQuickRedirect patchRedirect;
    final FollowMeListActivity activity;
    final boolean append;

    FollowMeListActivity$4(FollowMeListActivity followMeListActivity, boolean z) {
        this.activity = followMeListActivity;
        this.append = z;
    }

    public void receivedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
    }

    public void completedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
        UserInfoApi.FollowMeListResponse followMeListResponse;
        // Only a non-error FollowMeListResponse answering a FollowMeListRequest reaches
        // handleResponse. A missing response or an error status leaves the list and title
        // unchanged.
        if (PatchProxy.proxy(new Object[]{iAPIRequest, dataResponse}, this, patchRedirect, false, 6417, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported || !(iAPIRequest instanceof UserInfoApi.FollowMeListRequest)) {
            return;
        }
        if (dataResponse == null || (followMeListResponse = (UserInfoApi.FollowMeListResponse) dataResponse.responseData) == null || followMeListResponse.isStatusError()) {
            // the request is over, so a refresh or the next scroll may ask again
            this.activity.loading = false;
            this.activity.refreshPending = false;
            this.activity.refreshLayout.setRefreshing(false);
            return;
        }
        this.activity.handleResponse(followMeListResponse, this.append);
        // The title shows the server's total, not the number of rows loaded, e.g. total 45 gives
        // 我的粉丝(45).
        this.activity.setTitleText("我的粉丝(" + followMeListResponse.total + ")");
    }
}
