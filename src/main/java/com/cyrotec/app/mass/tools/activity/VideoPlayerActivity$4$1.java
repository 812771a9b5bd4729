/*
 * Posted to the UI thread when the download starts. It makes the preview image and the progress
 * bar visible (0 is View.VISIBLE) while the video downloads.
 */
package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoPlayerActivity$4$1 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity$4 listener;

    VideoPlayerActivity$4$1(VideoPlayerActivity$4 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listener.activity.previewImage.setVisibility(0);
        this.listener.activity.progressBar.setVisibility(0);
    }
}
