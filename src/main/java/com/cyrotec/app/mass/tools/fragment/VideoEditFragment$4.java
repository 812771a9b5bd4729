package com.cyrotec.app.mass.tools.fragment;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoEditFragment$4 implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoEditFragment fragment;
    final RelativeLayout.LayoutParams layoutParams;

    VideoEditFragment$4(VideoEditFragment videoEditFragment, RelativeLayout.LayoutParams layoutParams) {
        this.fragment = videoEditFragment;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5777, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        this.layoutParams.leftMargin = ((Integer) animation.getAnimatedValue()).intValue();
        this.fragment.progressIndicator.setLayoutParams(this.layoutParams);
    }
}
