/*
 * Shows an animated image from a .gif url loaded by ImageLoadManager.loadWeexImage as a
 * GlideDrawable, keeping GIF decoding instead of a still bitmap. It reports true to the Weex
 * strategy's image listener after display, or false after the base class handles a failure.
 */
package com.cyrotec.app.imageloadder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.common.WXImageStrategy;

public final class WeexGifDrawableTarget extends GlideDrawableImageViewTarget {
    public static ChangeQuickRedirect patchRedirect;
    final WXImageStrategy strategy;
    final String url;
    final ImageView imageView;

    /**
     * The argument order is drawn view, strategy, url, reported view; loadWeexImage passes the
     * same view for both views.
     */
    WeexGifDrawableTarget(ImageView drawnView, WXImageStrategy strategy, String url, ImageView reportedView) {
        super(drawnView);
        this.strategy = strategy;
        this.url = url;
        this.imageView = reportedView;
    }

    @Override
    public void setResource(GlideDrawable glideDrawable) {
        if (PatchProxy.proxy(new Object[]{glideDrawable}, this, patchRedirect, false, 3211, new Class[]{GlideDrawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setResource(glideDrawable);
        if (strategy.getImageListener() != null)
            strategy.getImageListener().onImageFinish(url, imageView, true, null);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{e, drawable}, this, patchRedirect, false, 3212, new Class[]{Exception.class, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base failure handling runs first, so any error drawable is shown before the listener
        // hears false.
        super.onLoadFailed(e, drawable);
        if (strategy.getImageListener() != null)
            strategy.getImageListener().onImageFinish(url, imageView, false, null);
    }
}
