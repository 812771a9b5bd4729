package com.cyrotec.app.business.config.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.cyrotec.app.application.BaseYMTApp;

/**
 * One static instance serves every UserTypeViewV5; it only touches the view passed into each
 * callback. Every callback except the bitmap one hides that view.
 */
public final class UserTypeViewV5$1 extends SimpleImageLoadingListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Read once from the application's resources. It is the same dimension used to size corner
     * icons, so a loaded image keeps that width.
     */
    int imageWidth = BaseYMTApp.getApp().getResources().getDimensionPixelSize(2131166074);

    UserTypeViewV5$1() {
    }

    @Override
    public void onLoadingCancelled(final String imageUri, final View view) {
        if (PatchProxy.proxy(new Object[]{imageUri, view}, this, patchRedirect, false, 1333, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
        if (PatchProxy.proxy(new Object[]{imageUri, view, loadedImage}, this, patchRedirect, false, 1334, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (view instanceof ImageView) {
            view.getLayoutParams().width = imageWidth;
        }
    }

    @Override
    public void onLoadingFailed(final String imageUri, final View view, final FailReason failReason) {
        if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, patchRedirect, false, 1335, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (PatchProxy.proxy(new Object[]{imageUri, view}, this, patchRedirect, false, 1336, new Class[]{String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // The view is hidden before the superclass callback runs.
        super.onLoadingStarted(imageUri, view);
    }
}
