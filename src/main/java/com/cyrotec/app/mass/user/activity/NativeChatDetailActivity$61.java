/*
 * Handles a UserCenterApi response that governs the guide-setting popup. A successful response
 * with data can reset both guide click counters in YmtPluginPrefrences to 0 and can ask the
 * activity to show the popup. The two flags are independent, so one response may do either, both
 * or neither.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.api.UserCenterApi;

public class NativeChatDetailActivity$61 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$61(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        handleMentryResponse(iAPIRequest, (UserCenterApi.IMentryResponse) iAPIResponse);
    }

    public void handleMentryResponse(IAPIRequest iAPIRequest, UserCenterApi.IMentryResponse iMentryResponse) {
        // Returns early on a patched call, a null response, a status error or missing data, so
        // neither flag is read in those cases.
        if (PatchProxy.proxy(new Object[]{iAPIRequest, iMentryResponse}, this, changeQuickRedirect, false, 6660, new Class[]{IAPIRequest.class, UserCenterApi.IMentryResponse.class}, Void.TYPE).isSupported || iMentryResponse == null || iMentryResponse.isStatusError() || iMentryResponse.data == null) {
            return;
        }
        if (iMentryResponse.data.reset) {
            YmtPluginPrefrences.getInstance().setInt("click_go_guide_setting", 0);
            YmtPluginPrefrences.getInstance().setInt("click_ignore_guide_setting", 0);
        }
        if (iMentryResponse.data.tip) {
            this.activity.showGuideSettingPopup();
        }
    }
}
