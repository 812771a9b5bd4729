/*
 * Shows a drawable loaded by ImageLoadManager.loadResourceImage in an ImageView and marks the
 * shared ImageLoadingSubscribe loaded once it is displayed. A success callback registered after
 * that point can then replay the stored bitmap. The start, failure and clear hooks do nothing when
 * given a null drawable, so the view keeps whatever it already shows. Each override first offers
 * the call to the static patchRedirect hook and returns early when that hook handles it.
 */
package com.cyrotec.app.imageloadder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.imageloadder.ImageLoadManager.ImageLoadingSubscribe;

public final class AnimatingSubscribeDrawableTarget extends GlideDrawableImageViewTarget {
    public static ChangeQuickRedirect patchRedirect;
    final ImageLoadingSubscribe subscribe;

    AnimatingSubscribeDrawableTarget(ImageView imageView, ImageLoadingSubscribe subscribe) {
        super(imageView);
        this.subscribe = subscribe;
    }

    @Override
    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // Otherwise this passes straight to the base class; the override only gives the
        // patchRedirect hook a chance to intercept the call.
        if (PatchProxy.proxy(new Object[]{glideDrawable, glideAnimation}, this, patchRedirect, false, 3197, new Class[]{GlideDrawable.class, GlideAnimation.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResourceReady(glideDrawable, glideAnimation);
    }

    @Override
    public void setResource(GlideDrawable glideDrawable) {
        if (PatchProxy.proxy(new Object[]{glideDrawable}, this, patchRedirect, false, 3198, new Class[]{GlideDrawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setResource(glideDrawable);
        // Set after the drawable is in the view, so ImageLoadingSubscribe.setOnSuccess treats the
        // load as finished only once the image is shown.
        subscribe.loaded = true;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{e, drawable}, this, patchRedirect, false, 3199, new Class[]{Exception.class, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null error drawable means none was configured; returning keeps the current content
        // instead of letting the base class replace it with null.
        if(drawable == null){
            return;
        }
        super.onLoadFailed(e, drawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, patchRedirect, false, 3200, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if(placeholder == null) return;
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, patchRedirect, false, 3201, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if(placeholder == null) return;
        super.onLoadCleared(placeholder);
        // Calling super.setResource instead of this.setResource empties the view without marking
        // the subscribe loaded again; the placeholder is then shown in its place.
        super.setResource(null);
        setDrawable(placeholder);

    }
}
