/*
 * Displays drawables from ImageLoadManager.loadImageNoDiskCache and marks the shared
 * ImageLoadingSubscribe loaded once one is shown. Null placeholder and error drawables are
 * ignored, so the view keeps its current content. Clearing with a placeholder empties the view and
 * then shows that placeholder. Each override defers to the static patchRedirect hook when the hook
 * handles the call.
 */
package com.cyrotec.app.imageloadder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.imageloadder.ImageLoadManager.ImageLoadingSubscribe;

public final class NoCacheSubscribeDrawableTarget extends GlideDrawableImageViewTarget {
    public static ChangeQuickRedirect patchRedirect;
    final ImageLoadingSubscribe subscribe;

    NoCacheSubscribeDrawableTarget(ImageView imageView, ImageLoadingSubscribe subscribe) {
        super(imageView);
        this.subscribe = subscribe;
    }

    @Override
    public void setResource(GlideDrawable glideDrawable) {
        if (PatchProxy.proxy(new Object[]{glideDrawable}, this, patchRedirect, false, 3193, new Class[]{GlideDrawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setResource(glideDrawable);
        // Set after display, so setOnSuccess replays the stored bitmap only once the image is
        // visible.
        subscribe.loaded = true;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{e, drawable}, this, patchRedirect, false, 3194, new Class[]{Exception.class, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // No error drawable was configured; returning keeps the current image instead of letting
        // the base class set a null drawable.
        if(drawable == null){
            return;
        }
        super.onLoadFailed(e, drawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, patchRedirect, false, 3195, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no placeholder, skipping the base call stops Glide from blanking the view when a
        // load starts.
        if(placeholder == null) return;
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (PatchProxy.proxy(new Object[]{placeholder}, this, patchRedirect, false, 3196, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if(placeholder == null) return;
        super.onLoadCleared(placeholder);
        // super.setResource bypasses this class's override, so clearing the view does not mark the
        // subscribe loaded.
        super.setResource(null);
        setDrawable(placeholder);

    }
}
