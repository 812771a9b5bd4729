/*
 * Completion listener installed on each replay click in place of VideoPlayerActivity$7. It shows
 * the replay overlay whenever playback ends, without the size and readiness checks of the first
 * listener.
 */
package com.cyrotec.app.mass.tools.activity;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoPlayerActivity$9 implements MediaPlayer.OnCompletionListener {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity activity;

    VideoPlayerActivity$9(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, quickRedirect, false, 5561, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        //播放完毕，显示重新播放按钮。
        this.activity.replayLayout.setVisibility(0);
    }
}
