/*
 * Image-loader callbacks for a remote video's preview image. A failed load shows the default
 * drawable, centred. A completed load resizes the preview to full screen width with a height that
 * keeps the bitmap's aspect ratio, unless the bitmap already matches the configured video size.
 * The image is then cropped to fill.
 */
package com.cyrotec.app.mass.tools.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyrotec.app.business.media.manager.VideoPlayerManager;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.util.DisplayUtil;

public class VideoPlayerActivity$3 implements ImageLoadingListener {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity activity;

    VideoPlayerActivity$3(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, quickRedirect, false, 5550, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported) {
            return;
        }
        // CENTER draws the default drawable at its own size, with no scaling.
        this.activity.previewImage.setScaleType(ImageView.ScaleType.CENTER);
        this.activity.previewImage.setImageResource(R.drawable.default_image);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{imageUri, view, bitmap}, this, quickRedirect, false, 5549, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a 720x1280 bitmap on a 1080-pixel-wide screen gives a height of 1080*1280/720 =
        // 1920; integer division drops any fraction. A null bitmap, or one exactly at the
        // configured size, keeps the layout set in endPageEvent.
        if (bitmap != null && (bitmap.getWidth() != VideoPlayerManager.getConfiguredWidth() || bitmap.getHeight() != VideoPlayerManager.getConfiguredHeight())) {
            this.activity.previewLayoutParams = new FrameLayout.LayoutParams(-1, (DisplayUtil.getScreenWidth() * bitmap.getHeight()) / bitmap.getWidth());
            // 17 is Gravity.CENTER, which centres the resized preview in its FrameLayout.
            this.activity.previewLayoutParams.gravity = 17;
            this.activity.previewImage.setLayoutParams(this.activity.previewLayoutParams);
        }
        // The scale type is set on every completed load, whether or not the layout was resized.
        this.activity.previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
