package com.cyrotec.app.business.popup.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stops the frame animation when the window is dismissed, so it does not keep running after the
 * window is gone.
 */
public class PopupViewFloatCallWindow$1 implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupViewFloatCallWindow window;
    final AnimationDrawable frameAnim;

PopupViewFloatCallWindow$1(PopupViewFloatCallWindow popupViewFloatCallWindow, AnimationDrawable animationDrawable) {
this.window = popupViewFloatCallWindow;
this.frameAnim = animationDrawable;
    }

@Override
public void onDismiss(DialogInterface dialog) {
    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2233, new Class[]{DialogInterface.class}, void.class).isSupported) {
        return;
    }

    this.frameAnim.stop();
}
}
