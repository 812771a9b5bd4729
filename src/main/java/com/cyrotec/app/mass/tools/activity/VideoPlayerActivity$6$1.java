/*
 * Runs on the UI thread once the player is prepared. It marks playback ready, hides the replay
 * overlay and the preview image, and reads the video size. When both dimensions are non-zero, it
 * resizes the SurfaceView to full width with the same aspect ratio, unless the size equals the
 * configured one. It then hides the progress bar and starts playback. A video that reports a zero
 * width or height is not started here.
 */
package com.cyrotec.app.mass.tools.activity;

import android.media.MediaPlayer;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.media.manager.VideoPlayerManager;
import com.cyrotec.app.util.DisplayUtil;

public class VideoPlayerActivity$6$1 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity$6 listener;

    final MediaPlayer player;

    VideoPlayerActivity$6$1(VideoPlayerActivity$6 listener, MediaPlayer mediaPlayer) {
        this.listener = listener;
        this.player = mediaPlayer;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listener.activity.playbackReady = true;
        this.listener.activity.replayLayout.setVisibility(8);
        this.listener.activity.previewImage.setVisibility(8);
        // getVideoWidth and getVideoHeight return 0 when no video size is known. In that case the
        // progress bar stays visible and the player is not started.
        this.listener.activity.videoWidth = this.listener.activity.mediaPlayer.getVideoWidth();
        this.listener.activity.videoHeight = this.listener.activity.mediaPlayer.getVideoHeight();
        if (this.listener.activity.videoWidth != 0 && this.listener.activity.videoHeight != 0) {
            if (!(this.listener.activity.videoWidth == VideoPlayerManager.getConfiguredWidth() && this.listener.activity.videoHeight == VideoPlayerManager.getConfiguredHeight())) {
                // Example: a 640x480 video on a 1080-pixel-wide screen gets a height of
                // 1080*480/640 = 810 pixels; integer division drops any fraction.
                this.listener.activity.previewLayoutParams = new FrameLayout.LayoutParams(-1, (DisplayUtil.getScreenWidth() * this.listener.activity.videoHeight) / this.listener.activity.videoWidth);
                this.listener.activity.previewLayoutParams.gravity = 17;
                this.listener.activity.surfaceView.setLayoutParams(this.listener.activity.previewLayoutParams);
            }
            if (this.listener.activity.videoHeight != 0 && this.listener.activity.videoWidth != 0) {
                this.listener.activity.progressBar.setVisibility(8);
                this.player.start();
            }
        }
    }
}
