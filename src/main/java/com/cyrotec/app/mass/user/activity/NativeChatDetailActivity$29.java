package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.api.UserCenterApi;

public class NativeChatDetailActivity$29 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$29(NativeChatDetailActivity nativechatdetailactivity) {
        this.activity = nativechatdetailactivity;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        if (!PatchProxy.proxy(new Object[]{iAPIRequest, iAPIResponse}, this, changeQuickRedirect, false, 6606,
                new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            // On a status error the online status and advice layout keep their previous state.
            if (!iAPIResponse.isStatusError()) {
                UserCenterApi.CheckUserOnlineResponse checkUserOnlineResponse = (UserCenterApi.CheckUserOnlineResponse) iAPIResponse;
                // The peer counts as online only when peerUid is in the returned list (an answer
                // without a list names nobody). Online sets status 1 and shows the advice layout;
                // offline sets 0 and hides it.
                if (checkUserOnlineResponse.result != null && checkUserOnlineResponse.result.contains(this.activity.peerUid)) {
                    if (this.activity.conversation != null) {
                        this.activity.conversation.setOnline_status(1);
                    }
                    // showAdvice is kept in step with the layout's visibility in both branches.
                    this.activity.showAdvice = true;
                    this.activity.adviceLayout.setVisibility(View.VISIBLE);
                    return;
                }
                if (this.activity.conversation != null) {
                    this.activity.conversation.setOnline_status(0);
                }
                this.activity.showAdvice = false;
                this.activity.adviceLayout.setVisibility(View.GONE);
            } else {
                // A failed call hides the stranger tip.
                this.activity.headerTip.setVisibility(View.GONE);
            }
        }
    }
}
