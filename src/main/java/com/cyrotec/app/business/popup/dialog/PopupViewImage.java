/*
 * Shows a full-screen dialog holding one remote image, and only after the image has loaded. A
 * caller builds the dialog and calls loadImage(), which fetches the URL through the shared
 * ImageLoader with memory and disk caching. On success, ShowOnImageLoadedListener stores the
 * bitmap and calls show(); on failure it dismisses. onCreate then sizes the image to the screen
 * width and wires the tap and close listeners, which hand back to the caller's DialogInterface
 * listeners. Calling show() without a loaded bitmap makes onCreate dismiss at once.
 */
package com.cyrotec.app.business.popup.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyrotec.app.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.BaseDialog;
import com.cyrotec.app.util.DisplayUtil;

public class PopupViewImage extends BaseDialog {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Called with this dialog and the tapped image's view id; when null, a tap only makes the
     * dialog cancelable and does not close it.
     */
    DialogInterface.OnClickListener clickListener;
    DialogInterface.OnClickListener closeListener;
    /**
     * Written by ShowOnImageLoadedListener just before show() and read once in onCreate; null
     * there means the dialog closes itself.
     */
    Bitmap bitmap;
    private ImageView closeButton;
    private String imageUrl;
    private boolean showClose;

    /**
     * Passes a null close listener, so the close button falls back to dismiss().
     */
    public PopupViewImage(Context context, boolean showClose, String imageUrl, DialogInterface.OnClickListener onClickListener) {
        this(context, showClose, imageUrl, onClickListener, null);
    }

    public PopupViewImage(Context context, boolean showClose, String imageUrl, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener closeListener) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;
        this.imageUrl = imageUrl;
        this.clickListener = onClickListener;
        this.closeListener = closeListener;
        this.showClose = showClose;

        // Copies the current window attributes so that only gravity and size change; the height
        // set here is replaced by the setLayout call in onCreate.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 2238, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // Keeps the full width but wraps the height, replacing the match-parent height set in the
        // constructor.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_popup_view_image);
        ImageView imageView = (ImageView) findViewById(R.id.iv_popup_image);
        imageView.setOnClickListener(new ImageClickListener(this));

        closeButton = (ImageView) findViewById(R.id.iv_popup_view_close);
        closeButton.setOnClickListener(new CloseButtonClickListener(this));
        // The dialog is only shown once the image has been loaded
        if (bitmap == null) {
            // This is reached when show() runs before a completed loadImage(): the dialog closes
            // right after creation and nothing below is laid out.
            dismiss();
            return;
        }
        imageView.setImageBitmap(bitmap);
        final int width = DisplayUtil.getScreenWidth();
        // Keeps the bitmap's aspect ratio at full screen width, multiplying before dividing so
        // integer division does not truncate early; for example, a 1080-pixel screen and a 600x400
        // bitmap give 1080 * 400 / 600 = 720.
        final int height = DisplayUtil.getScreenWidth() * bitmap.getHeight() / bitmap.getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        // FIT_XY does not distort here because the view box was given the bitmap's own aspect
        // ratio above.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        if (!showClose) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 异步加载业务弹窗资源
     */
    public void loadImage() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty URL returns without loading, so no listener runs and the dialog is never
        // shown.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Loading runs without a target view; the listener keeps a reference to this dialog until
        // a callback arrives.
        ImageLoader.getInstance().loadImage(imageUrl, options, new ShowOnImageLoadedListener(this));
    }

    /**
     * Static nested class that holds the dialog explicitly through owner rather than capturing it
     * implicitly.
     */
    private static class ImageClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final PopupViewImage owner;

        ImageClickListener(PopupViewImage owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2240, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/PopupViewImage$1");
            // The caller's listener decides whether to dismiss; without one, the tap only allows
            // back and outside-touch cancelling.
            if (owner.clickListener != null) {
                owner.clickListener.onClick(owner, v.getId());
            } else {
                owner.setCancelable(true);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private static class CloseButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final PopupViewImage owner;

        CloseButtonClickListener(PopupViewImage owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2241, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/PopupViewImage$2");
            // A custom close listener replaces the default dismiss, so it must close the dialog
            // itself if closing is wanted.
            if (owner.closeListener != null) {
                owner.closeListener.onClick(owner, v.getId());
            } else {
                owner.dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private static class ShowOnImageLoadedListener implements ImageLoadingListener {
        public static ChangeQuickRedirect patchRedirect;
        final PopupViewImage owner;

        ShowOnImageLoadedListener(PopupViewImage owner) {
            this.owner = owner;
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
                // Failures thrown by dismiss() are logged and printed instead of propagating out
                // of the loader callback.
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
                // Only when the dialog's getCurrentActivityState() returns 1 is the bitmap stored
                // and show() called; otherwise the loaded image is dropped and the dialog never
                // appears.
                if (owner.getCurrentActivityState() == 1) {
                    owner.bitmap = loadedImage;
                    owner.show();
                }
            } catch (Throwable e) {
                // Any Throwable from show(), not only Exceptions, is caught here and logged.
                LocalLog.log(e, "com/cyrotec/app/business/popup/dialog/PopupViewImage$3");
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }
}
