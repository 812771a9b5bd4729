/*
 * Processes the server reply to the share content request that ShareManager.share() sends. A
 * usable reply overwrites the manager's package-private share fields and then calls shareByTarget,
 * so the share runs with the server's values. An error status or a failed request only dismisses
 * the loading dialog. A reply without share content also shows a toast.
 */
package com.cyrotec.app.business.share;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.share.api.ShareApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.util.ArrayList;

import org.apache.http.Header;

public class ShareManager$3 extends APICallback {
    public static ChangeQuickRedirect patchRedirect;
    final ShareManager shareManager;

    ShareManager$3(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public void handleShareResponse(IAPIRequest request, ShareApi.AppShareResponse appShareResponse) {
        // When the Robust redirect reports the call as supported, the patch has handled it and
        // none of the field updates below run.
        if (PatchProxy.proxy(new Object[]{request, appShareResponse}, this, patchRedirect, false, 2323, new Class[]{IAPIRequest.class, ShareApi.AppShareResponse.class}, Void.TYPE).isSupported) return;
        if (appShareResponse.isStatusError()) {
            DialogHelper.dismissDialog();
            return;
        }
        if (appShareResponse.share != null) {
            if (appShareResponse.share.pictures != null && appShareResponse.share.pictures.size() > 0) {
                // Server pictures are copied only when the manager has no picture list yet; a list
                // given through the builder is kept and the server list is ignored.
                if (this.shareManager.pictureUrls == null) {
                    this.shareManager.pictureUrls = new ArrayList<String>();
                    this.shareManager.pictureUrls.addAll(appShareResponse.share.pictures);
                }
                // Scene 2 keeps just the first picture, so the later imgUrl append leaves
                // [picture, imgUrl], and shareLoadedPictures merges the second bitmap as the QR
                // code.
                if (this.shareManager.scene == 2 && this.shareManager.pictureUrls.size() > 0) {
                    ArrayList<String> arrayList = new ArrayList<String>();
                    arrayList.add(this.shareManager.pictureUrls.get(0));
                    this.shareManager.pictureUrls = arrayList;
                }
            }
            if (!TextUtils.isEmpty(appShareResponse.share.imgUrl) && appShareResponse.share.imgUrl.startsWith("http")) {
                this.shareManager.imageUrl = appShareResponse.share.imgUrl;
                if (this.shareManager.pictureUrls != null) {
                    // Lists of eight or more are cut to the first eight and imgUrl is inserted at
                    // index 4. For example, ten URLs become nine entries, with the old fifth to
                    // eighth shifted to indices 5 to 8.
                    if (this.shareManager.pictureUrls.size() > 7) {
                        ArrayList<String> arrayList = new ArrayList<String>();
                        for (int i = 0; i < 8; ++i) {
                            arrayList.add(this.shareManager.pictureUrls.get(i));
                        }
                        this.shareManager.pictureUrls = arrayList;
                        this.shareManager.pictureUrls.add(4, this.shareManager.imageUrl);
                    } else {
                        this.shareManager.pictureUrls.add(this.shareManager.imageUrl);
                    }
                } else {
                    this.shareManager.pictureUrls = new ArrayList<String>();
                    this.shareManager.pictureUrls.add(this.shareManager.imageUrl);
                }
            }
            if (!TextUtils.isEmpty(appShareResponse.share.summary) && appShareResponse.share.summary.length() > 0) {
                this.shareManager.summary = appShareResponse.share.summary;
            }
            if (!TextUtils.isEmpty(appShareResponse.share.title) && appShareResponse.share.title.length() > 0) {
                this.shareManager.title = appShareResponse.share.title;
            }
            // In scene 1 the link doubles as the mini program path, which shareMiniProgram
            // requires to be non-empty.
            if (!TextUtils.isEmpty(appShareResponse.share.targetUrl)) {
                this.shareManager.targetUrl = appShareResponse.share.targetUrl;
                if (this.shareManager.scene == 1) {
                    this.shareManager.miniProgramPath = this.shareManager.targetUrl;
                }
            }
            // These two are copied even when the reply lacks them; an empty id later falls back to
            // DEFAULT_MINI_USER_NAME in shareMiniProgram.
            this.shareManager.miniProgramUserName = appShareResponse.share.mini_program_id;
            this.shareManager.miniProgramType = appShareResponse.share.miniprogramType;
            this.shareManager.shareByTarget();
            return;
        }
        DialogHelper.dismissDialog();
        ToastUtil.showText("\u5206\u4eab\u51fa\u9519");
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        // Assumes the response is an AppShareResponse; any other type throws ClassCastException
        // here.
        this.handleShareResponse(request, (ShareApi.AppShareResponse)response);
    }

    @Override
    public void failedResponse(int statusCode, String content, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), content, headers}, this, patchRedirect, false, 2324, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) return;
        DialogHelper.dismissDialog();
    }
}
