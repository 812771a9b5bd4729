/*
 * Displays the rounded-corner drawables of ImageLoadManager.loadCornerRoundedImage and marks the
 * shared ImageLoadingSubscribe loaded after each is shown. Null placeholder and error drawables
 * are ignored, so the view keeps what it shows. Clearing with a placeholder goes only to the base
 * class, without the extra view reset the other subscribe targets perform. Each override defers to
 * the static patchRedirect hook when the hook handles the call.
 */
package com.cyrotec.app.imageloadder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.imageloadder.ImageLoadManager.ImageLoadingSubscribe;

public final class TransformSubscribeDrawableTarget extends GlideDrawableImageViewTarget {
    public static ChangeQuickRedirect patchRedirect;
    final ImageLoadingSubscribe subscribe;

    TransformSubscribeDrawableTarget(ImageView imageView, ImageLoadingSubscribe subscribe) {
        super(imageView);
        this.subscribe = subscribe;
    }

    @Override
    public void setResource(GlideDrawable glideDrawable) {
        if (PatchProxy.proxy(new Object[]{glideDrawable}, this, patchRedirect, false, 3205, new Class[]{GlideDrawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setResource(glideDrawable);
        // Set after display, so setOnSuccess replays the bitmap only once the image is visible.
        subscribe.loaded = true;

    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{e, drawable}, this, patchRedirect, false, 3206, new Class[]{Exception.class, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no error drawable, returning leaves the current image in place instead of letting
        // the base class set a null one.
        if(drawable == null){
            return;
        }
        super.onLoadFailed(e, drawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, patchRedirect, false, 3207, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no placeholder, skipping the base call keeps the previous image visible while the
        // load starts.
        if(placeholder == null) return;
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, patchRedirect, false, 3208, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if(placeholder == null) return;
        super.onLoadCleared(placeholder);
    }
}
