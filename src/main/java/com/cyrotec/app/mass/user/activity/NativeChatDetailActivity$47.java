/*
 * doInBackground hands off to uploadVideo. AsyncTask delivers that String result to the Object
 * onPostExecute, which casts it and calls the String overload. A loaded patch can replace both
 * uploadVideo and the String onPostExecute through PatchProxy. The three paths and the activity
 * are set at construction and only read afterwards.
 */
package com.cyrotec.app.mass.user.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.upload.entity.UploadVideoEntityV5;
import com.cyrotec.app.business.upload.manager.UploadVideoManagerV5;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.io.File;

/**
 * Uploads a video file off the UI thread. It then passes the uploaded URL, or the local path on
 * failure, to sendVideo and closes the progress dialog.
 */
public class NativeChatDetailActivity$47 extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    final String keyVideoUrl;
    final String previewPath;
    final String videoPath;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$47(NativeChatDetailActivity nativeChatDetailActivity, String videoPath, String previewPath, String keyVideoUrl) {
        this.activity = nativeChatDetailActivity;
        this.videoPath = videoPath;
        this.previewPath = previewPath;
        this.keyVideoUrl = keyVideoUrl;
    }

    @Override
    public Object doInBackground(Object[] params) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$47", "AsyncTask");
        return uploadVideo((Void[]) params);
    }

    @Override
    public void onPostExecute(Object result) {
        onPostExecute((String) result);
    }

    public String uploadVideo(Void... params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 6636, new Class[]{Void[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$47", "AsyncTask");
        // The returned String may carry a preview URL after "&&". A null or empty result counts as
        // failure in onPostExecute.
        return UploadVideoManagerV5.getInstance().uploadVideoFile(new UploadVideoEntityV5(this.videoPath, 0L, 4));
    }

    public void onPostExecute(String uploadResult) {
        if (PatchProxy.proxy(new Object[]{uploadResult}, this, patchRedirect, false, 6637, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast to Object selects AsyncTask's own onPostExecute through super, not the bridge
        // above, so there is no loop.
        super.onPostExecute((Object) uploadResult);
        // Success needs both a non-empty result and an existing preview file. A good upload whose
        // preview file is missing still takes the failure branch.
        if (!TextUtils.isEmpty(uploadResult) && new File(this.previewPath).exists()) {
            // Example: "v.mp4&&p.jpg" gives videoUrl "v.mp4" and previewUrl "p.jpg". With no "&&",
            // or one at index 0, the whole string is videoUrl and previewUrl is null.
            String videoUrl = uploadResult.indexOf("&&") > 0 ? uploadResult.substring(0, uploadResult.indexOf("&&")) : uploadResult;
            String previewUrl = uploadResult.indexOf("&&") > 0 ? uploadResult.substring(uploadResult.indexOf("&&") + 2) : null;
            this.activity.sendVideo(videoUrl, this.previewPath, this.keyVideoUrl, previewUrl);
        } else {
            ToastUtil.show("视频上传失败，请稍后重试");
            this.activity.sendVideo(this.videoPath, this.previewPath, this.keyVideoUrl, null);
        }
        this.activity.dismissProgressDialog();
    }
}
