package com.cyrotec.app.mass.tools.fragment;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ZoomViewFragment$1$2 implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect patchRedirect;
    final com.cyrotec.app.mass.tools.fragment.ZoomViewFragment$1 parent;

    ZoomViewFragment$1$2(ZoomViewFragment$1 zoomViewFragment) {
        this.parent = zoomViewFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5812, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both axes take the same value so the zoom stays uniform. This listener runs the 1.5 ->
        // 1.0 zoom-out.
        this.parent.fragment.currentView.setScaleY(((Float) animation.getAnimatedValue()).floatValue());
        this.parent.fragment.currentView.setScaleX(((Float) animation.getAnimatedValue()).floatValue());
    }
}
