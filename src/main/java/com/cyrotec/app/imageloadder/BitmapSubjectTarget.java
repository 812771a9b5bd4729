/*
 * Bridges a Glide bitmap load into an RxJava PublishSubject for ImageLoadManager.loadBitmap: the
 * delivered bitmap is emitted and the subject completed, while failures reach the subject through
 * SubjectBitmapRequestListener instead.
 */
package com.cyrotec.app.imageloadder;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.subjects.PublishSubject;

public final class BitmapSubjectTarget extends SimpleTarget<Bitmap> {
    public static ChangeQuickRedirect patchRedirect;
    final PublishSubject subject;

    BitmapSubjectTarget(PublishSubject subject) {
        this.subject = subject;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        emitBitmap(bitmap, glideAnimation);
    }

    public void emitBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        if (PatchProxy.proxy(new Object[]{resource, glideAnimation}, this, patchRedirect, false, 3202, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE).isSupported) {
            return;
        }
        // onNext comes before onCompleted, so a subscriber sees one value and then completion; a
        // PublishSubject does not replay, which is why loadBitmapObservable subscribes before
        // starting the load.
        subject.onNext(resource);
        subject.onCompleted();
    }
}
