package com.cyrotec.app.business.common.view;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.api.UserInfoApi;
import com.cyrotec.app.business.common.entity.PhoneBookUserEntity;
import com.cyrotec.app.business.config.manager.FeedbackViewManager;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.util.DisplayUtil;

import java.util.ArrayList;

/**
 * Handles the daily recommend list. This is the only place that makes the panel visible.
 */
public class AddContactView$4 extends APICallback {
    public static ChangeQuickRedirect patchRedirect;
    final AddContactView owner;

    AddContactView$4(AddContactView addContactView) {
        this.owner = addContactView;
    }

    @Override
    public void completedResponse(IAPIRequest apiRequest, IAPIResponse apiResponse) {
        if (PatchProxy.proxy(new Object[]{apiRequest, apiResponse}, this, patchRedirect, false, 1140, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed before the checks, so it also closes on errors and empty
        // results.
        DialogHelper.dismissProgressDialog();
        UserInfoApi.DailyRecommendUserListResponse response = (UserInfoApi.DailyRecommendUserListResponse) apiResponse;
        // An error, null or empty result leaves contacts, the label and visibility unchanged.
        if (response != null && !response.isStatusError() && response.getResult() != null && response.getResult().size() > 0) {
            this.owner.contacts.clear();
            ArrayList<PhoneBookUserEntity> list = response.getResult();
            if (list != null && list.size() > 0) {
                this.owner.contacts.addAll(list);
            }
            this.owner.adapter.setDataList(this.owner.contacts);
            // The label starts with the total loaded count. onSelected recounts it when the
            // selection changes.
            this.owner.followAllButton.setText("关注全部(" + this.owner.contacts.size() + ")");
            FeedbackViewManager.getInstance().stopMovable();
            if (this.owner.showAnimation == null) {
                // Slides from screen height up to 0 over 500 ms. It is built once and reused.
                this.owner.showAnimation = new TranslateAnimation(0, 0, (float) DisplayUtil.getScreenHeight(), 0);
            }
            this.owner.showAnimation.setDuration(500);
            this.owner.setAnimation(this.owner.showAnimation);
            this.owner.showAnimation.startNow();
            this.owner.setVisibility(View.VISIBLE);
            // hasShow is set only here and never cleared by these classes.
            this.owner.hasShow = true;
        }
    }
}
