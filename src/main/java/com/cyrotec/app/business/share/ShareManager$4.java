/*
 * Image loading callback used by loadImageSized for the resized share image. It forwards the
 * outcome through notifyImageDownloaded to the manager's private onImageDownloaded, which picks
 * the WeChat share call.
 */
package com.cyrotec.app.business.share;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ShareManager$4 extends SimpleImageLoadingListener {
    public static ChangeQuickRedirect patchRedirect;
    final ShareManager shareManager;

    ShareManager$4(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{imageUri, view, bitmap}, this, patchRedirect, false, 2325, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) return;
        ShareManager.notifyImageDownloaded(this.shareManager, true, bitmap);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, patchRedirect, false, 2326, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported) return;
        // A failed load still leads to a share: the null bitmap makes the webpage and mini program
        // shares use the app icon thumbnail.
        ShareManager.notifyImageDownloaded(this.shareManager, false, null);
    }
}
