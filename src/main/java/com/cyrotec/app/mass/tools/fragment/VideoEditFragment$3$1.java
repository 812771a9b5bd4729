package com.cyrotec.app.mass.tools.fragment;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoEditFragment$3$1 implements MediaPlayer.OnSeekCompleteListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoEditFragment$3 preparedListener;

    VideoEditFragment$3$1(VideoEditFragment$3 videoEditFragment$3) {
        this.preparedListener = videoEditFragment$3;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 5776, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        this.preparedListener.fragment.logDebug("播放完了，重新播放");
        this.preparedListener.fragment.startPlayback();
    }
}
