/*
 * Runs one second after a recorded video's file has been deleted. It returns RESULT_OK with
 * has_removed_recorded set to true, then closes the player.
 */
package com.cyrotec.app.mass.tools.activity;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoPlayerActivity$12 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity activity;

    VideoPlayerActivity$12(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5545, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("has_removed_recorded", true);
        // The extra matches KEY_HAS_REMOVED_RECORDED and tells the caller the recording was
        // removed.
        this.activity.setResult(Activity.RESULT_OK, intent);
        // setResult has to come before finish, or the caller would not receive the extra.
        this.activity.finish();
    }
}
