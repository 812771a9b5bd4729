/*
 * Glide request listener that feeds load results into an ImageLoadingSubscribe. On success it
 * records a Bitmap taken from the drawable and calls the success action; on failure it calls the
 * error action. Its own paths return false, so Glide still passes the resource or failure on to
 * the view target, which later sets the subscribe's loaded flag.
 */
package com.cyrotec.app.imageloadder;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.imageloadder.ImageLoadManager.ImageLoadingSubscribe;

public class SubscribeRequestListener implements RequestListener {
    public static ChangeQuickRedirect patchRedirect;
    final ImageLoadingSubscribe subscribe;

    SubscribeRequestListener(ImageLoadingSubscribe subscribe) {
        this.subscribe = subscribe;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        // The cast relies on the drawable requests that ImageLoadManager builds whenever it
        // attaches this listener.
        return handleResourceReady((GlideDrawable)resource, model, target, isFromMemoryCache, isFirstResource);
    }

    @Override
    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3217, new Class[]{Exception.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The exception is passed through unchanged; an error with no action registered at this
        // moment is dropped.
        if (subscribe.errorAction != null)
            subscribe.errorAction.call(e);
        return false;
    }

    public boolean handleResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, new Byte(isFromMemoryCache ? (byte) 1 : (byte) 0), new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3218, new Class[]{GlideDrawable.class, Object.class, Target.class, Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A bitmap drawable yields its bitmap and a GIF yields its first frame. Any other
        // GlideDrawable leaves bitmap at its previous value, which is null for a fresh subscribe.
        if (resource instanceof GlideBitmapDrawable) {
            subscribe.bitmap = ((GlideBitmapDrawable) resource).getBitmap();
        } else if (resource instanceof GifDrawable) {
            subscribe.bitmap = ((GifDrawable) resource).getFirstFrame();
        }
        // Runs only if an action was registered before the result arrived; otherwise setOnSuccess
        // replays bitmap once the target marks the subscribe loaded.
        if (subscribe.successAction != null)
            subscribe.successAction.call(subscribe.bitmap);
        // Returning false lets Glide go on to the target, which displays the drawable.
        return false;
    }
}
