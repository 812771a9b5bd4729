package com.cyrotec.app.imageloadder.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import rx.functions.Action0;

/**
 * A PictureDrawable cannot be drawn on a hardware layer, so the target view is switched to a
 * software layer while it shows one, and back when the load fails.
 */
public class SvgSoftwareLayerSetter<T> implements RequestListener<T, PictureDrawable> {
    private final Action0 onReady;

    public SvgSoftwareLayerSetter() {
        this(null);
    }

    /**
     * onReady runs once the picture is shown.
     */
    public SvgSoftwareLayerSetter(Action0 onReady) {
        this.onReady = onReady;
    }

    @Override
    public boolean onException(Exception e, T model, Target<PictureDrawable> target, boolean isFirstResource) {
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, T model, Target<PictureDrawable> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (onReady != null) {
            onReady.call();
        }
        return false;
    }
}
