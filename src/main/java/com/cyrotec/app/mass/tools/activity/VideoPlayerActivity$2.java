/*
 * Keeps playback in step with the SurfaceView's surface. When the surface is destroyed during
 * playback, the position goes into playingPosition, the player is paused and wasPlayingBeforePause
 * is set. When a surface is created again, the player is attached to it. If that flag is set,
 * playback resumes from the saved position and the flag is cleared. IllegalStateException from the
 * player is logged, not rethrown.
 */
package com.cyrotec.app.mass.tools.activity;

import android.view.SurfaceHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class VideoPlayerActivity$2 implements SurfaceHolder.Callback {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity activity;

    VideoPlayerActivity$2(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, quickRedirect, false, 5546, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e("surfaceDestroyed");
        try {
            // isPlaying and getCurrentPosition can throw IllegalStateException in some MediaPlayer
            // states; it is caught and logged below.
            if (this.activity.mediaPlayer != null && this.activity.mediaPlayer.isPlaying()) {
                // The position is read before pause, so the later seek goes back to where playback
                // stopped.
                this.activity.playingPosition = this.activity.mediaPlayer.getCurrentPosition();
                this.activity.mediaPlayer.pause();
                this.activity.wasPlayingBeforePause = true;
            }
        } catch (IllegalStateException e) {
            LocalLog.log(e, "com/cyrotec/app/mass/tools/activity/VideoPlayerActivity$2");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, quickRedirect, false, 5547, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e("surfaceCreated playingPosition:" + this.activity.playingPosition);
        try {
            // Each newly created surface has to be bound with setDisplay, because the player's
            // previous surface no longer exists.
            this.activity.mediaPlayer.setDisplay(this.activity.surfaceView.getHolder());
            if (this.activity.wasPlayingBeforePause) {
                try {
                    // If seeking throws IllegalStateException, replay is used as the fallback to
                    // restart playback.
                    this.activity.playerManager.seekAndPlay(this.activity.playingPosition);
                } catch (IllegalStateException e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/tools/activity/VideoPlayerActivity$2");
                    LogUtil.e(e.getMessage());
                    this.activity.playerManager.replay();
                }
                // The flag is cleared after either path, so a later surface creation does not
                // resume again unless playback was paused anew.
                this.activity.wasPlayingBeforePause = false;
            }
        } catch (IllegalStateException e) {
            LocalLog.log(e, "com/cyrotec/app/mass/tools/activity/VideoPlayerActivity$2");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder, new Integer(format), new Integer(width), new Integer(height)}, this, quickRedirect, false, 5548, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only logged; a size change does not alter any layout here.
        LogUtil.e("surfaceChanged format:" + format + " width:" + width + " height:" + height);
    }
}
