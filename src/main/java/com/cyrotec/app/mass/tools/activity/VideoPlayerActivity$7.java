/*
 * First completion listener, set by loadVideoSource. When a prepared video of known size finishes,
 * it shows the replay overlay and clears playbackReady.
 */
package com.cyrotec.app.mass.tools.activity;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoPlayerActivity$7 implements MediaPlayer.OnCompletionListener {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity activity;

    VideoPlayerActivity$7(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, quickRedirect, false, 5559, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        // playbackReady is set only in VideoPlayerActivity$6$1, so a completion before that work
        // has run shows no overlay. Clearing the flag makes any repeated completion under this
        // listener do nothing.
        if (this.activity.videoHeight != 0 && this.activity.videoWidth != 0 && this.activity.playbackReady) {
            //播放完毕，显示重新播放按钮。
            this.activity.replayLayout.setVisibility(0);
            this.activity.playbackReady = false;
        }
    }
}
