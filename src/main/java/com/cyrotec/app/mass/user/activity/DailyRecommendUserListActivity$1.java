package com.cyrotec.app.mass.user.activity;

import android.text.Html;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.api.UserCenterApi;
import com.cyrotec.app.mass.user.apiEntity.PhoneBookUserEntity;
import com.cyrotec.app.ui.dialog.DialogHelper;

import java.util.ArrayList;

/**
 * Handles the daily recommendation response and writes into the activity's fields directly.
 */
public class DailyRecommendUserListActivity$1 extends APICallback {
    public static ChangeQuickRedirect redirector;
    final DailyRecommendUserListActivity activity;

    DailyRecommendUserListActivity$1(DailyRecommendUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void completedResponse(IAPIRequest req, IAPIResponse iapiResponse) {
        if (PatchProxy.proxy(new Object[]{req, iapiResponse}, this, redirector, false, 6288, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dismissed first so the dialog closes on every outcome, including a null response.
        DialogHelper.dismissProgressDialog();
        if (iapiResponse != null && !iapiResponse.isStatusError()) {
            UserCenterApi.DailyRecommendUserListResponse response = (UserCenterApi.DailyRecommendUserListResponse)iapiResponse;
            // Title and description change only when the server sends non-empty text; otherwise
            // the current ones stay.
            if (!TextUtils.isEmpty(response.getTitle())) {
                this.activity.setTitleText(response.getTitle());
            }
            if (!TextUtils.isEmpty(response.getDesc())) {
                this.activity.descriptionView.setText(Html.fromHtml(response.getDesc()));
            }
            // Cleared before refilling so a reload never keeps old entries. A null or empty result
            // leaves the list empty.
            this.activity.userList.clear();
            ArrayList<PhoneBookUserEntity> result = response.getResult();
            if (result != null && result.size() > 0) {
                this.activity.userList.addAll(result);
            }
            this.activity.adapter.setDataList(this.activity.userList);
        } else if (iapiResponse != null) {
            UserCenterApi.DailyRecommendUserListResponse response = (UserCenterApi.DailyRecommendUserListResponse)iapiResponse;
            // Only statuses 2993 and 2994 set the flag, which onResume checks on the next return.
            // Other errors leave the list and the page unchanged.
            if (response.getStatus() == 2993 || response.getStatus() == 2994) {
                this.activity.phoneBookInvalid = true;
            }
        }
    }
}
