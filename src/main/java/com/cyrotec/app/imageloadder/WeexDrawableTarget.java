/*
 * Shows a GlideDrawable decoded from base64 data in ImageLoadManager.loadWeexImage and tells the
 * Weex strategy's image listener whether it loaded. The listener hears true after display, or
 * false after the base class handles a failure. Unlike the subscribe targets, this target passes
 * null placeholders and error drawables to the base class.
 */
package com.cyrotec.app.imageloadder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.common.WXImageStrategy;

public final class WeexDrawableTarget extends GlideDrawableImageViewTarget {
    public static ChangeQuickRedirect patchRedirect;
    final WXImageStrategy strategy;
    final String url;
    final ImageView imageView;

    /**
     * The argument order is drawn view, strategy, url, reported view; loadWeexImage passes the
     * same view twice.
     */
    WeexDrawableTarget(ImageView drawnView, WXImageStrategy strategy, String url, ImageView reportedView) {
        super(drawnView);
        this.strategy = strategy;
        this.url = url;
        this.imageView = reportedView;
    }

    @Override
    public void setResource(GlideDrawable glideDrawable) {
        if (PatchProxy.proxy(new Object[]{glideDrawable}, this, patchRedirect, false, 3209, new Class[]{GlideDrawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setResource(glideDrawable);
        // The listener is told only after the drawable is set, and is skipped when the strategy
        // has none.
        if (strategy.getImageListener() != null)
            strategy.getImageListener().onImageFinish(url, imageView, true, null);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{e, drawable}, this, patchRedirect, false, 3210, new Class[]{Exception.class, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadFailed(e, drawable);
        if (strategy.getImageListener() != null)
            strategy.getImageListener().onImageFinish(url, imageView, false, null);
    }
}
