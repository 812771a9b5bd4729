/*
 * Hands a drawable loaded by ImageLoadManager.loadDrawable to a caller's RxJava Action1; only
 * onResourceReady is overridden, so a failed load never calls the action.
 */
package com.cyrotec.app.imageloadder;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class DrawableActionTarget extends SimpleTarget<Drawable> {
    public static ChangeQuickRedirect patchRedirect;
    final Action1 action;

    DrawableActionTarget(Action1 action) {
        this.action = action;
    }

    @Override
    public void onResourceReady(Drawable drawable, GlideAnimation<? super Drawable> glideAnimation) {
        emitDrawable(drawable, glideAnimation);
    }

    public void emitDrawable(Drawable resource, GlideAnimation<? super Drawable> glideAnimation) {
        if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, patchRedirect, false, 3204, new Class[]{Drawable.class, GlideAnimation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Called once per delivered resource; because the field is a raw Action1, the drawable is
        // passed on without a generic type check.
        action.call(resource);
    }
}
