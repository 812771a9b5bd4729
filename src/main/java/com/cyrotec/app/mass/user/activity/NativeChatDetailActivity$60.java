/*
 * Responds to the outcome of the microphone permission request. On grant it registers the sensor
 * unless a headset is on, then starts recording. Only if a file name comes back does it open the
 * recording dialog and switch the hint to release-to-send; an empty name shows a record-failed
 * toast instead. On denial it shows a toast saying voice cannot be sent without recording
 * permission.
 */
package com.cyrotec.app.mass.user.activity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.view.VoiceSearchRecordingDialog;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.ui.toast.ToastUtil;

public class NativeChatDetailActivity$60 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$60(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void ymt2Menu() {
    }

    @Override
    public void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.activity.isHeadsetOn()) {
            this.activity.registerSensor();
        }
        this.activity.audioFileName = this.activity.startRecording();
        // startRecording's return value is the only success signal. A null or empty name also
        // clears audioFilePath, so no earlier path remains set.
        if (TextUtils.isEmpty(this.activity.audioFileName)) {
            this.activity.audioFilePath = null;
            ToastUtil.show((CharSequence) this.activity.getString(R.string.chat_record_failed));
            return;
        }
        // Any voice message playing stops before the dialog appears. The dialog is given the
        // activity's mediaRecorder for its volume display.
        this.activity.messageAdapter.stopPlaying(true);
        NativeChatDetailActivity nativeChatDetailActivity = this.activity;
        nativeChatDetailActivity.recordingDialog = new VoiceSearchRecordingDialog(nativeChatDetailActivity, R.style.chat_recording_dialog, nativeChatDetailActivity.mediaRecorder);
        this.activity.recordingDialog.show();
        // While recording is under way, a touch outside the dialog cannot dismiss it.
        this.activity.recordingDialog.setCanceledOnTouchOutside(false);
        this.activity.recordingDialog.updateVolume();
        this.activity.voiceHintText.setText(R.string.chat_release_to_send);
    }

    @Override
    public void ymtCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show((CharSequence) "没有录音权限,无法发送语音");
    }
}
