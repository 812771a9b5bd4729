package com.cyrotec.app.mass.tools.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZoomViewFragment$5 implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect patchRedirect;
    final com.cyrotec.app.mass.tools.fragment.ZoomViewFragment fragment;
    final View view;

    ZoomViewFragment$5(ZoomViewFragment zoomViewFragment, View view) {
        this.fragment = zoomViewFragment;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5816, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Removed first so the start values and enter animation are computed on the first draw
        // only.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        int[] location = new int[2];
        this.view.getLocationOnScreen(location);
        // Calculate the initial transformation value
        this.fragment.startX = this.fragment.zoomInfo.x - location[0];
        this.fragment.startTranslationY = this.fragment.zoomInfo.y - location[1];
        this.fragment.startScaleX = ((float) this.fragment.zoomInfo.width) / ((float) this.view.getMeasuredWidth());
        this.fragment.startScaleY = this.fragment.startScaleX;
        this.fragment.enterAnimation();
        // Returning true lets this frame draw, already at the start transform.
        return true;
    }
}
