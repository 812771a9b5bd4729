package com.cyrotec.app.business.popup.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Links the asynchronous image load to whether the dialog appears.
 */
public class PopupViewImage$3 implements ImageLoadingListener {
    public static ChangeQuickRedirect patchRedirect;
    final PopupViewImage owner;

    PopupViewImage$3(PopupViewImage p1) {
        owner = p1;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, patchRedirect, false, 2242, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any exception from dismiss is logged and kept from reaching the image loader.
            owner.dismiss();
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/business/popup/dialog/PopupViewImage$3");
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (PatchProxy.proxy(new Object[]{imageUri, view, loadedImage}, this, patchRedirect, false, 2243, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Shows the dialog only when getCurrentActivityState() returns 1. Otherwise the bitmap
            // is dropped and nothing appears.
            if (owner.getCurrentActivityState() == 1) {
                // The bitmap must be set before show(), because onCreate dismisses the dialog
                // while it is still null.
                owner.bitmap = loadedImage;
                owner.show();
            }
        } catch (Throwable e) {
            LocalLog.log(e, "com/cyrotec/app/business/popup/dialog/PopupViewImage$3");
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
