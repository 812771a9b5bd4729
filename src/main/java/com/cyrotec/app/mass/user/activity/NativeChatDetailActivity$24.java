/*
 * API callback for the check-collect-supply-shop request. On success it dismisses the progress
 * dialog and shows or hides the call guide according to call_info. It then copies the returned
 * remark, description and avatar into the activity, its conversation and the message sender, and
 * starts $24$2 to store them. Last it refreshes the remark texts, the title and the avatar. On
 * failure it dismisses the progress dialog after the base handling.
 */
package com.cyrotec.app.mass.user.activity;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.R;
import com.cyrotec.app.mass.user.api.NativeChatApi;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import org.apache.http.Header;

public class NativeChatDetailActivity$24 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$24(NativeChatDetailActivity nativechatdetailactivity) {
        this.activity = nativechatdetailactivity;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        // The cast assumes a response of this type; any other IAPIResponse would throw
        // ClassCastException here.
        handleCheckCollectSupplyShopResponse(iAPIRequest, (NativeChatApi.CheckCollectSupplyShopResponse) iAPIResponse);
    }

    public void handleCheckCollectSupplyShopResponse(IAPIRequest iAPIRequest, NativeChatApi.CheckCollectSupplyShopResponse checkCollectSupplyShopResponse) {
        if (!PatchProxy.proxy(new Object[]{iAPIRequest, checkCollectSupplyShopResponse}, this, changeQuickRedirect, false, 6596,
                new Class[]{IAPIRequest.class, NativeChatApi.CheckCollectSupplyShopResponse.class}, Void.TYPE).isSupported) {
            this.activity.dismissProgressDialog();
            if (checkCollectSupplyShopResponse.call_info != null) {
                this.activity.guideAnchorView.setVisibility(View.VISIBLE);
                this.activity.findViewById(R.id.image_chat_select_help_line).setVisibility(View.VISIBLE);
                // A new listener is set on each response, replacing any earlier one.
                this.activity.guideAnchorView.setOnClickListener(new NativeChatDetailActivity$24$1(this));
            } else {
                this.activity.guideAnchorView.setVisibility(View.GONE);
                this.activity.findViewById(R.id.image_chat_select_help_line).setVisibility(View.GONE);
            }
            // With no result the activity keeps its earlier remark fields, and the text updates
            // below still use them.
            if (checkCollectSupplyShopResponse.result != null) {
                this.activity.remarkName = checkCollectSupplyShopResponse.result.remark;
                this.activity.remarkDescription = checkCollectSupplyShopResponse.result.depiction;
                this.activity.peerIconUrl = checkCollectSupplyShopResponse.result.avatar_img;
                if (this.activity.conversation != null) {
                    this.activity.conversation.setRemark(this.activity.remarkName);
                    this.activity.conversation.setDescription(this.activity.remarkDescription);
                    // An empty avatar URL never replaces the conversation's icon, while the remark
                    // and description are copied even when empty.
                    if (!TextUtils.isEmpty(this.activity.peerIconUrl)) {
                        this.activity.conversation.setPeer_icon_url(this.activity.peerIconUrl);
                    }
                    // The sender's icon is filled only when it has none yet. The message list is
                    // redrawn then so that its rows pick up the icon.
                    if (TextUtils.isEmpty(this.activity.messageSender.getPeerIconUrl())) {
                        this.activity.messageSender.setPeerIconUrl(this.activity.peerIconUrl);
                        if (this.activity.messageAdapter != null) {
                            this.activity.messageAdapter.notifyDataSetChanged();
                        }
                    }
                    // Storage is updated only when a conversation exists.
                    new NativeChatDetailActivity$24$2(this).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR, new Object[0]);
                }
            }
            // Empty values leave the texts and the title as they were, so an empty remark does not
            // blank the title.
            if (!TextUtils.isEmpty(this.activity.remarkName)) {
                this.activity.remarkNameText.setText(this.activity.remarkName);
                this.activity.setTitleText(this.activity.remarkName);
            }
            if (!TextUtils.isEmpty(this.activity.remarkDescription)) {
                this.activity.remarkDescText.setText(this.activity.remarkDescription);
            }
            // loadAvatar runs on every successful response, whether or not the avatar changed.
            this.activity.loadAvatar();
        }
    }

    @Override
    public void failedResponse(int statusCode, String content, Header[] headers) {
        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), content, headers}, this, changeQuickRedirect, false, 6597, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            // The base failure handling runs first, then the progress dialog is dismissed as on
            // success.
            super.failedResponse(statusCode, content, headers);
            this.activity.dismissProgressDialog();
        }
    }
}
