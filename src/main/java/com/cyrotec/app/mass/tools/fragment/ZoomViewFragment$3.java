package com.cyrotec.app.mass.tools.fragment;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ZoomViewFragment$3 implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect patchRedirect;
    final com.cyrotec.app.mass.tools.fragment.ZoomViewFragment fragment;
    final float fromRawX;
    final float fromRawY;

    ZoomViewFragment$3(com.cyrotec.app.mass.tools.fragment.ZoomViewFragment zoomViewFragment, float fromRawX, float fromRawY) {
        this.fragment = zoomViewFragment;
        this.fromRawX = fromRawX;
        this.fromRawY = fromRawY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5814, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        float temp = ((Float) animation.getAnimatedValue()).floatValue();
        // Only started when fromRawY equals downY, so y stays at downY while X returns to the down
        // point.
        float y = (temp - this.fragment.downX) / (this.fromRawX - this.fragment.downX) * (this.fromRawY - this.fragment.downY) + this.fragment.downY;
        this.fragment.updateDrag(temp, y);
        // The animator ends exactly on downX, so the last frame clears the down point and returns
        // state to idle.
        if (temp == this.fragment.downX) {
            this.fragment.downY = 0;
            this.fragment.downX = 0;
            this.fragment.state = 0;
        }
    }
}
