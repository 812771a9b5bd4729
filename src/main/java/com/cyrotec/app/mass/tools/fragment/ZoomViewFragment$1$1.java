package com.cyrotec.app.mass.tools.fragment;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ZoomViewFragment$1$1 implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect patchRedirect;
    final com.cyrotec.app.mass.tools.fragment.ZoomViewFragment$1 parent;

    ZoomViewFragment$1$1(ZoomViewFragment$1 zoomViewFragment) {
        this.parent = zoomViewFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5811, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both axes take the same value so the double-tap zoom stays uniform. This listener runs
        // the 1.0 -> 1.5 zoom-in.
        this.parent.fragment.currentView.setScaleY(((Float) animation.getAnimatedValue()).floatValue());
        this.parent.fragment.currentView.setScaleX(((Float) animation.getAnimatedValue()).floatValue());
    }
}
