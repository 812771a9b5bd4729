package com.cyrotec.app.imageloadder;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import rx.subjects.PublishSubject;

/**
 * Forwards Glide failures to the subject. Success is left to BitmapSubjectTarget.
 */
public final class SubjectBitmapRequestListener implements RequestListener {
    public static ChangeQuickRedirect patchRedirect;

    final PublishSubject subject;

    SubjectBitmapRequestListener(PublishSubject subject1) {
        this.subject = subject1;
    }

    @Override
    public boolean onException(Exception e,Object str, Target target, boolean z) {
        return handleException(e,(String)str, target, z);

    }

    @Override
    public boolean onResourceReady(Object bitmap, Object str, Target target, boolean z, boolean z2) {
        // The casts rely on loadBitmap's String model and Bitmap resource.
        return handleResourceReady((Bitmap)bitmap,(String)str, target, z, z2);

    }

    public boolean handleException(Exception e, String str, Target<Bitmap> target, boolean z) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e, str, target, new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3203, new Class[]{Exception.class, String.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (subject == null) {
            return false;
        }
        // Observers always receive a non-null Throwable.
        if (e == null) {
            e = new Exception();
        }
        subject.onError(e);
        // Returning false lets Glide still call the target's onLoadFailed.
        return false;
    }

    public boolean handleResourceReady(Bitmap bitmap1, String str, Target<Bitmap> target, boolean z, boolean z1) {
        // false hands the Bitmap on to BitmapSubjectTarget.
        return false;
    }
}
