package com.cyrotec.app.mass.tools.fragment;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ZoomViewFragment$2 implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect patchRedirect;
    final com.cyrotec.app.mass.tools.fragment.ZoomViewFragment fragment;
    final float fromRawY;
    final float fromRawX;

    ZoomViewFragment$2(com.cyrotec.app.mass.tools.fragment.ZoomViewFragment zoomViewFragment, float fromRawY, float fromRawX) {
        this.fragment = zoomViewFragment;
        this.fromRawY = fromRawY;
        this.fromRawX = fromRawX;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5813, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        float temp = ((Float) animation.getAnimatedValue()).floatValue();
        // X follows the straight line from the release point back to the down point. With down
        // (100,200) and release (160,500), Y = 350 gives x = 130.
        float x = (temp - this.fragment.downY) / (this.fromRawY - this.fragment.downY) * (this.fromRawX - this.fragment.downX) + this.fragment.downX;
        this.fragment.updateDrag(x, temp);
        // The animator ends exactly on downY, so the last frame clears the down point and returns
        // state to idle.
        if (temp == this.fragment.downY) {
            this.fragment.downY = 0;
            this.fragment.downX = 0;
            this.fragment.state = 0;
        }
    }
}
