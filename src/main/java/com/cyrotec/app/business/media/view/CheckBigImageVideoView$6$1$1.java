package com.cyrotec.app.business.media.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runs one second after a successful follow and hides the button, so "已关注" shows briefly first.
 */
public class CheckBigImageVideoView$6$1$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView$6$1 parent;

    CheckBigImageVideoView$6$1$1(CheckBigImageVideoView$6$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1892, new Class[0], Void.TYPE).isSupported) {
            this.parent.callback.view.followText.setVisibility(8);
        }
    }
}
