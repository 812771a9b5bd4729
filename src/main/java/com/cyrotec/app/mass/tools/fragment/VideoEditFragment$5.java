package com.cyrotec.app.mass.tools.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoEditFragment$5 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoEditFragment fragment;

    VideoEditFragment$5(VideoEditFragment videoEditFragment) {
        this.fragment = videoEditFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.fragment.checkPlaybackBound();
        if (this.fragment.handler != null) {
            this.fragment.handler.postDelayed(this.fragment.progressUpdater, 1000);
        }
    }
}
