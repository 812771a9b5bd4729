/*
 * Reports a failed bitmap load from ImageLoadManager.loadBitmap to the RxJava subject as an error.
 * Successful loads pass through untouched to BitmapSubjectTarget, which emits the bitmap.
 */
package com.cyrotec.app.imageloadder;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import rx.subjects.PublishSubject;

public final class SubjectBitmapRequestListener implements RequestListener {
    public static ChangeQuickRedirect patchRedirect;

    final PublishSubject subject;

    SubjectBitmapRequestListener(PublishSubject subject) {
        this.subject = subject;
    }

    @Override
    public boolean onException(Exception e,Object model, Target target, boolean isFirstResource) {
        // The model is cast to String, which matches the url model that loadBitmap builds; a model
        // of another type would fail this cast.
        return handleException(e,(String)model, target, isFirstResource);

    }

    @Override
    public boolean onResourceReady(Object bitmap, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
        return handleResourceReady((Bitmap)bitmap,(String)model, target, isFromMemoryCache, isFirstResource);

    }

    public boolean handleException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3203, new Class[]{Exception.class, String.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (subject == null) {
            return false;
        }
        // A null exception is replaced, so onError always receives a non-null Throwable.
        if (e == null) {
            e = new Exception();
        }
        subject.onError(e);
        // Returning false lets Glide continue with its normal failure handling on the target.
        return false;
    }

    public boolean handleResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Returning false hands the bitmap on to BitmapSubjectTarget, which does the emitting.
        return false;
    }
}
