/*
 * Prepared listener set by loadVideoSource. It logs, then hands the prepared player to
 * VideoPlayerActivity$6$1 on the UI thread, which sizes the surface and starts playback.
 */
package com.cyrotec.app.mass.tools.activity;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.util.LogUtil;

public class VideoPlayerActivity$6 implements MediaPlayer.OnPreparedListener {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity activity;

    VideoPlayerActivity$6(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, quickRedirect, false, 5557, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e("mediaPlayer onPrepared");
        // runOnUiThread runs the work at once if already on the UI thread, and otherwise posts it
        // there.
        this.activity.runOnUiThread(new VideoPlayerActivity$6$1(this, mediaPlayer));
    }
}
