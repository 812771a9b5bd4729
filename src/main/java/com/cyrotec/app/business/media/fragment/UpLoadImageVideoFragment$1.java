/*
 * Listens for local broadcasts from the video recorder and mirrors them into the fragment's upload
 * list. A finished recording is added and sent for upload, and a removed one is dropped by its
 * path; in both cases the fragment's hasNewVideo flag is set and its grid is redrawn. Any other
 * action, including the init-failed one the fragment also registers for, does nothing.
 */
package com.cyrotec.app.business.media.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpLoadImageVideoFragment$1 extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;


    final UpLoadImageVideoFragment fragment;

    UpLoadImageVideoFragment$1(final UpLoadImageVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1738, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent != null && "INTENT_VIDEO_RECORDER_DONE".equals(intent.getAction())) {
            // Missing width or height extras arrive as 0.
            this.fragment.addVideo(intent.getStringExtra("videoPreviewFilePath"), intent.getStringExtra("videoFilePath"), intent.getIntExtra("video_width", 0), intent.getIntExtra("video_height", 0));
            this.fragment.hasNewVideo = true;
            this.fragment.refreshGv();
        } else if (intent != null && "INTENT_REMOVED_RECORDED".equals(intent.getAction())) {
            this.fragment.removeVideoEntity(intent.getStringExtra("videoPreviewFilePath"));
            this.fragment.hasNewVideo = true;
            this.fragment.refreshGv();
        }
    }
}
