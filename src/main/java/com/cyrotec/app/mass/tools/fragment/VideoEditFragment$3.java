package com.cyrotec.app.mass.tools.fragment;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoEditFragment$3 implements MediaPlayer.OnPreparedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoEditFragment fragment;

    VideoEditFragment$3(VideoEditFragment videoEditFragment) {
        this.fragment = videoEditFragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 5775, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        mp.setOnSeekCompleteListener(new VideoEditFragment$3$1(this));
    }
}
