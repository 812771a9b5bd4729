package com.cyrotec.app.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import rx.functions.Action0;

/**
 * Completion callback for loadTopImage().
 */
public class NormalDialogBuild$8 implements Action0 {
    public static ChangeQuickRedirect patchRedirect;
    final NormalDialogBuild dialog;

    NormalDialogBuild$8(NormalDialogBuild build) {

        this.dialog = build;
    }

    /**
     * The listener is read at call time, so it may be set after loadTopImage(). If none is set,
     * nothing happens.
     */
    @Override
    public void call() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/ui/dialog/NormalDialogBuild$8", "rx");
        if (this.dialog.imageLoadListener != null) {
            this.dialog.imageLoadListener.imageLoadCompleted();
        }
    }
}
