/*
 * Animation listener that, when the panel animation finishes, hides morePanel and shows plusIcon
 * again; start and repeat do nothing.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeChatDetailActivity$10 implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$10(NativeChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeRedirect, false, 6565, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // 8 is View.GONE, so the panel stops taking layout space, and 0 is View.VISIBLE for the
        // plus icon.
        this.activity.morePanel.setVisibility(8);
        this.activity.plusIcon.setVisibility(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
