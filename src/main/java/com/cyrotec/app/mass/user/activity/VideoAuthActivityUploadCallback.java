/*
 * Handles the reply to the video upload started by dispatchBackToFragments. A usable reply stores
 * the video URL and a derived cover URL on the activity and continues straight to finalDispatch. A
 * null reply, a status error or an empty video URL instead restores the UI and closes the
 * activity, as a transport failure does, which also shows a toast.
 */
package com.cyrotec.app.mass.user.activity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

import org.apache.http.Header;

public class VideoAuthActivityUploadCallback extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoAuthActivity activity;

    VideoAuthActivityUploadCallback(VideoAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 7041,
                new Class[]{IAPIRequest.class, IAPIResponse.class}, void.class).isSupported) {
            return;
        }
        PublishVideoUploadApi.UploadVideoResponse uploadVideoResponse = (PublishVideoUploadApi.UploadVideoResponse) response;
        // A response with no video URL is treated as a failure, since both URLs are required by
        // the verification request.
        if (uploadVideoResponse == null || uploadVideoResponse.isStatusError() ||
                TextUtils.isEmpty(uploadVideoResponse.getVideo())) {
            DialogHelper.dismissProgressDialog();
            activity.submitButton.setEnabled(true);
            activity.finish();
        } else {
            activity.videoUrl = uploadVideoResponse.getVideo();
            // The pattern matches the last "mp4" in the URL, because the lookahead forbids another
            // "mp4" after it; "x/mp4/a.mp4" becomes "x/mp4/a.jpeg". A URL with no "mp4" is left
            // unchanged, so the cover equals the video URL.
            if (uploadVideoResponse.getVideo() != null) {
                // 封面地址由视频地址替换后缀得到
                activity.coverUrl = uploadVideoResponse.getVideo().replaceFirst("mp4(?!.*mp4)", "jpeg");
            }
            // The progress dialog stays up here; the submit callback dismisses it.
            activity.finalDispatch();
        }
    }

    @Override
    public void failedResponse(int statusCode, String response, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), response, headers}, this, changeQuickRedirect, false, 7042,
                new Class[]{int.class, String.class, Header[].class}, void.class).isSupported) {
            return;
        }
        // Unlike a status error in the submit callback, an upload failure ends the screen after
        // the toast.
        super.failedResponse(statusCode, response, headers);
        DialogHelper.dismissProgressDialog();
        ToastUtil.show("上传视频服务暂不可用，请稍后重试");
        activity.submitButton.setEnabled(true);
        activity.finish();
    }
}
