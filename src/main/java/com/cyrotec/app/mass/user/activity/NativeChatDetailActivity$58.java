/*
 * Handles the result of uploading a recorded voice clip. A good response becomes voice metadata,
 * built from the upload's returned filename plus the timestamp, local path and duration captured
 * at construction. That metadata is sent through the activity as a voice message with a
 * NativeChatDetailActivity$58$1 callback. An error response and a failed request both show an
 * upload-failed toast and redraw the message list.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.upload.api.PublishVoiceUploadApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.JsonHelper;

import org.apache.http.Header;

public class NativeChatDetailActivity$58 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;
    final String timestamp;
    final String localPath;
    final int duration;

    NativeChatDetailActivity$58(NativeChatDetailActivity nativeChatDetailActivity, String timestamp, String localPath, int duration) {
        this.activity = nativeChatDetailActivity;
        this.timestamp = timestamp;
        this.localPath = localPath;
        this.duration = duration;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        // The cast assumes the response belongs to a PublishVoiceUploadApi call; any other
        // response type would throw ClassCastException.
        handleUploadResponse(iAPIRequest, (PublishVoiceUploadApi.PublishVoiceUploadResponse) iAPIResponse);
    }

    public void handleUploadResponse(IAPIRequest iAPIRequest, PublishVoiceUploadApi.PublishVoiceUploadResponse publishVoiceUploadResponse) {
        if (PatchProxy.proxy(new Object[]{iAPIRequest, publishVoiceUploadResponse}, this, changeQuickRedirect, false, 6653, new Class[]{IAPIRequest.class, PublishVoiceUploadApi.PublishVoiceUploadResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response is treated like a status error. Besides the toast, this path also calls
        // showAdviceCallGuide, which failedResponse does not.
        if (publishVoiceUploadResponse == null || publishVoiceUploadResponse.isStatusError()) {
            this.activity.showAdviceCallGuide();
            ToastUtil.show((CharSequence) "语音上传失败！");
            // messageAdapter may not exist yet, so the redraw is guarded on both failure paths.
            if (this.activity.messageAdapter != null) {
                this.activity.messageAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        String voiceUrl = "http://audio.voice-cdn.example/" + publishVoiceUploadResponse.getData().filename;
        YmtMessage.VoiceMsgMeta voiceMsgMeta = new YmtMessage.VoiceMsgMeta();
        voiceMsgMeta.timestamp = this.timestamp;
        // The timestamp also serves as the file name in the sent metadata.
        voiceMsgMeta.file_name = this.timestamp;
        voiceMsgMeta.local_path = this.localPath;
        voiceMsgMeta.voice_url = voiceUrl;
        voiceMsgMeta.duration = this.duration;
        // This replaces the local path written above with an empty string, so the serialized
        // metadata carries an empty local_path.
        voiceMsgMeta.local_path = "";
        // The message goes out with the summary text "[语音]" (voice) and type code 3, and its
        // content is the metadata as JSON.
        this.activity.sendMessage("[语音]", 3, JsonHelper.toJson(voiceMsgMeta), new NativeChatDetailActivity$58$1(this));
    }

    @Override
    public void failedResponse(int statusCode, String content, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), content, headers}, this, changeQuickRedirect, false, 6654, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Base failure handling runs first, then the same toast and guarded redraw as the error
        // branch.
        super.failedResponse(statusCode, content, headers);
        ToastUtil.show((CharSequence) "语音上传失败！");
        if (this.activity.messageAdapter != null) {
            this.activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
