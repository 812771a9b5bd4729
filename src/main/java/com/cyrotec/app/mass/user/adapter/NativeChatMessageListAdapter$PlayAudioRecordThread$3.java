/*
 * Completion listener for a one-shot playback. Once the sound ends it frees the MediaPlayer, and
 * only when the adapter's host activity is a NativeChatDetailActivity does it ask that activity to
 * run checkBrandReleaseLock and resetSpeakPhone.
 */
package com.cyrotec.app.mass.user.adapter;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.mass.user.activity.NativeChatDetailActivity;

public class NativeChatMessageListAdapter$PlayAudioRecordThread$3 implements MediaPlayer.OnCompletionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatMessageListAdapter.PlayAudioRecordThread thread;

    NativeChatMessageListAdapter$PlayAudioRecordThread$3(NativeChatMessageListAdapter.PlayAudioRecordThread thread) {
        this.thread = thread;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 7185, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            Log.i("complete", "complete tip");
            // The player is released inside its own completion callback, so it must not be started
            // or reused after this point.
            mediaPlayer.release();
            // Any other kind of host activity gets only the release.
            if (this.thread.adapter.activity instanceof NativeChatDetailActivity) {
                ((NativeChatDetailActivity) this.thread.adapter.activity).checkBrandReleaseLock();
                ((NativeChatDetailActivity) this.thread.adapter.activity).resetSpeakPhone();
            }
        }
    }
}
