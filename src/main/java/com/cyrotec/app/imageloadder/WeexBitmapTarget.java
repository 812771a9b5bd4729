/*
 * Shows a bitmap for ImageLoadManager.loadWeexImage and reports the outcome to the Weex strategy's
 * image listener. When the reported view uses a hardware layer, bitmaps taller or wider than the
 * GPU's max texture size are traced and not drawn. All other bitmaps are displayed by the base
 * target. Success is reported in both cases; failure is reported after the base class has handled
 * it.
 */
package com.cyrotec.app.imageloadder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.common.WXImageStrategy;
import com.cyrotec.app.imageloadder.utils.EglUtils;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public final class WeexBitmapTarget extends BitmapImageViewTarget {
    public static ChangeQuickRedirect patchRedirect;
    final WXImageStrategy strategy;
    final String url;
    final ImageView imageView;

    /**
     * drawnView receives the bitmap, while reportedView is checked for its layer type and passed
     * to the listener; loadWeexImage gives the same view for both.
     */
    WeexBitmapTarget(ImageView drawnView, ImageView reportedView, String url, WXImageStrategy strategy) {
        super(drawnView);
        this.imageView = reportedView;
        this.url = url;
        this.strategy = strategy;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 3191, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: say the limit is 4096; a 1080x6000 bitmap on a hardware-layer view skips
        // display and is only traced, while on a software-layer view it is drawn.
        if (imageView.getLayerType() == View.LAYER_TYPE_HARDWARE && (bitmap.getHeight() > EglUtils.getMaxTextureSize() || bitmap.getWidth() > EglUtils.getMaxTextureSize())) {
            // The try guards only the trace logging; a failure there is logged locally and does
            // not stop the success report below.
            try {
                if (imageView.getLayerType() == View.LAYER_TYPE_HARDWARE) {
                    Trace.log("LongImage", "width:" + bitmap.getWidth() + ",height:" + bitmap.getHeight() + ",limitSize:" + EglUtils.getMaxTextureSize() + ".url is:" + url, "com/cyrotec/app/imageloadder/ImageLoadManager$10");
                }
            } catch (Throwable e) {
                LocalLog.log(e, "com/cyrotec/app/imageloadder/ImageLoadManager$10");
                e.printStackTrace();
            }
        } else {
            super.setResource(bitmap);
        }
        // Reported as success even when the bitmap was skipped as too large.
        if (strategy.getImageListener() != null)
            strategy.getImageListener().onImageFinish(url, imageView, true, null);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (PatchProxy.proxy(new Object[]{e, errorDrawable}, this, patchRedirect, false, 3192, new Class[]{Exception.class, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadFailed(e, errorDrawable);
        if (strategy.getImageListener() != null)
            strategy.getImageListener().onImageFinish(url, imageView, false, null);
    }
}
