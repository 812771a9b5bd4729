/*
 * Uploads a video for an existing chat message on a background AsyncTask, then finishes that
 * message on the UI thread. On success, the parsed URLs go into the message's video meta, the meta
 * is serialized back to JSON and the message is sent with retry; NativeChatDetailActivity$48$1
 * refreshes the list on the send result. On failure, the message gets status 3. Either way, the
 * adapter is refreshed and the progress dialog closed.
 */
package com.cyrotec.app.mass.user.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.business.upload.entity.UploadVideoEntityV5;
import com.cyrotec.app.business.upload.manager.UploadVideoManagerV5;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.io.File;

public class NativeChatDetailActivity$48 extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The message must hold a VideoMsgMeta as its meta object, because the success path casts it.
     */
    final YmtMessage message;
    final String previewPath;
    final String videoPath;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$48(NativeChatDetailActivity nativeChatDetailActivity, String videoPath, String previewPath, YmtMessage ymtMessage) {
        this.activity = nativeChatDetailActivity;
        this.videoPath = videoPath;
        this.previewPath = previewPath;
        this.message = ymtMessage;
    }

    @Override
    public Object doInBackground(Object[] params) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$48", "AsyncTask");
        return uploadVideo((Void[]) params);
    }

    @Override
    public void onPostExecute(Object result) {
        onPostExecute((String) result);
    }

    public String uploadVideo(Void... params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 6638, new Class[]{Void[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$48", "AsyncTask");
        return UploadVideoManagerV5.getInstance().uploadVideoFile(new UploadVideoEntityV5(this.videoPath, 0L, 4));
    }

    public void onPostExecute(String uploadResult) {
        if (PatchProxy.proxy(new Object[]{uploadResult}, this, patchRedirect, false, 6639, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute((Object) uploadResult);
        if (!TextUtils.isEmpty(uploadResult) && new File(this.previewPath).exists()) {
            // This is the same split as in NativeChatDetailActivity$47. "v.mp4&&p.jpg" gives
            // "v.mp4" and "p.jpg"; without "&&" past index 0, the preview URL is null.
            String videoUrl = uploadResult.indexOf("&&") > 0 ? uploadResult.substring(0, uploadResult.indexOf("&&")) : uploadResult;
            String previewUrl = uploadResult.indexOf("&&") > 0 ? uploadResult.substring(uploadResult.indexOf("&&") + 2) : null;
            YmtMessage.VideoMsgMeta videoMsgMeta = (YmtMessage.VideoMsgMeta) this.message.getMetaObj();
            videoMsgMeta.video_url = videoUrl;
            videoMsgMeta.preview_url_uploaded = previewUrl;
            Gson gson = new Gson();
            // gson is a fresh non-null Gson, so the instrumented toJson branch is the one taken.
            // The meta string is rewritten so it matches the fields just changed.
            this.message.setMeta(!(gson instanceof Gson) ? gson.toJson(videoMsgMeta) : NBSGsonInstrumentation.toJson(gson, videoMsgMeta));
            // The message is marked 1 before the send with retry starts, so the refresh below
            // already shows that status.
            this.message.setStatus(1);
            YmtChatManager.getInstance().sendMessageWithRetry(this.message, this.activity.serviceSource, this.activity.objectId, new NativeChatDetailActivity$48$1(this));
        } else {
            ToastUtil.show("视频上传失败，请稍后重试");
            this.message.setStatus(3);
        }
        // This runs after both branches; messageAdapter may be null, hence the check.
        if (this.activity.messageAdapter != null) {
            this.activity.messageAdapter.notifyDataSetChanged();
        }
        this.activity.dismissProgressDialog();
    }
}
