/*
 * Animation listener that sets the activity's remark bar to GONE when an animation ends, taking
 * the bar out of the layout; start and repeat are ignored.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeChatDetailActivity$20 implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$20(NativeChatDetailActivity nativechatdetailactivity) {
        this.activity = nativechatdetailactivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6591, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            // Visibility changes only at the end, so the bar stays visible while the animation
            // plays.
            this.activity.remarkBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
