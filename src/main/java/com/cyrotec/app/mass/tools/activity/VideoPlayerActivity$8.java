/*
 * Posted 300 ms after dispatchBackToFragments finds the local file; it asks the shared
 * VideoPlayerManager to play.
 */
package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoPlayerActivity$8 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity activity;

    VideoPlayerActivity$8(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 5560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.playerManager.play();
    }
}
