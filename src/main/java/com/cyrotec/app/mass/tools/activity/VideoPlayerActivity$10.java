/*
 * Negative button of the delete-confirm dialog: cancelling resumes playback from the saved
 * position, but only if the video was playing when the dialog opened.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoPlayerActivity$10 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity activity;

    VideoPlayerActivity$10(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, quickRedirect, false, 5543, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // notifyFragmentsDestroyed sets wasPlayingBeforePause and playingPosition before it shows
        // the dialog, so these values describe playback at that moment.
        if (this.activity.wasPlayingBeforePause) {
            this.activity.playerManager.seekAndPlay(this.activity.playingPosition);
        }
    }
}
