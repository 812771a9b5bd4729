/*
 * Starts the activity's video view as soon as its media is prepared, so the sample clip that
 * startPageEvent loads begins playing without user input.
 */
package com.cyrotec.app.mass.user.activity;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoAuthActivityPreparedListener implements MediaPlayer.OnPreparedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoAuthActivity activity;

    VideoAuthActivityPreparedListener(VideoAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 7040, new Class[]{MediaPlayer.class}, void.class).isSupported) {
            return;
        }
        activity.videoView.start();
    }
}
