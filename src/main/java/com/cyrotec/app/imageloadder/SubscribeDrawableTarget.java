package com.cyrotec.app.imageloadder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.imageloadder.ImageLoadManager.ImageLoadingSubscribe;

/**
 * ImageView target for loadImage. It marks the subscribe loaded and never replaces the view's
 * content with a null placeholder or error drawable.
 */
public final class SubscribeDrawableTarget extends GlideDrawableImageViewTarget {
    public static ChangeQuickRedirect patchRedirect;
    final ImageLoadingSubscribe subscribe;

    SubscribeDrawableTarget(ImageView imageView, ImageLoadingSubscribe subscribe) {
        super(imageView);
        this.subscribe = subscribe;
    }

    @Override
    public void setResource(GlideDrawable glideDrawable) {
        if (PatchProxy.proxy(new Object[]{glideDrawable}, this, patchRedirect, false, 3187, new Class[]{GlideDrawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setResource(glideDrawable);
        // Set after the view shows the image. setOnSuccess uses it to replay the bitmap.
        subscribe.loaded = true;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{e, drawable}, this, patchRedirect, false, 3188, new Class[]{Exception.class, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no error drawable, the view keeps whatever it already shows.
        if(drawable == null){
            return;
        }
        super.onLoadFailed(e, drawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, patchRedirect, false, 3189, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no placeholder, the view is not cleared at start. A reused view keeps its old image
        // until the new one arrives.
        if(placeholder == null) return;
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, patchRedirect, false, 3190, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if(placeholder == null) return;
        super.onLoadCleared(placeholder);
        // Drops the released resource. setDrawable runs last so the placeholder is what stays
        // visible.
        super.setResource(null);
        setDrawable(placeholder);
        
    }
}
