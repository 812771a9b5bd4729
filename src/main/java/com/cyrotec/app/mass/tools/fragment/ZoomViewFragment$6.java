package com.cyrotec.app.mass.tools.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ZoomViewFragment$6 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final com.cyrotec.app.mass.tools.fragment.ZoomViewFragment fragment;

    ZoomViewFragment$6(ZoomViewFragment zoomViewFragment) {
        this.fragment = zoomViewFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finishes only an activity that is still alive. The delay of the exit animation may
        // outlive it.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && !this.fragment.getActivity().isDestroyed()) {
            this.fragment.getActivity().finish();
            // The zero transition keeps the system window animation from playing after the shrink
            // animation.
            this.fragment.getActivity().overridePendingTransition(0, 0);
        }
    }
}
