/*
 * Eases animation progress out with f(t) = (t−1)^5 + 1: f(0)=0, f(1)=1 and f(0.5)=0.96875, so most
 * of the movement happens early.
 */
package com.cyrotec.app.mass.user.view;

import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;

public final class VerticalViewPager$2 implements Interpolator {
    public static ChangeQuickRedirect changeQuickRedirect;

    VerticalViewPager$2() {
    }

    public float getInterpolation(float t) {
        --t;
        return t * t * t * t * t + 1.0F;
    }
}
