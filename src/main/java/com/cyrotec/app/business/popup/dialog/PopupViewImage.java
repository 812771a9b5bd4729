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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.R;
import com.cyrotec.app.ui.dialog.BaseDialog;
import com.cyrotec.app.util.DisplayUtil;

/**
 * Full-screen image popup. It is meant to be shown by the load callback once the bitmap is in,
 * since onCreate closes it when no bitmap is set.
 */
public class PopupViewImage extends BaseDialog {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    DialogInterface.OnClickListener clickListener;
    DialogInterface.OnClickListener closeListener;
    Bitmap bitmap;
    private ImageView closeButton;
    private String imageUrl;
    private boolean showClose;

    public PopupViewImage(Context context, boolean showClose, String imageUrl, DialogInterface.OnClickListener onClickListener) {
        this(context, showClose, imageUrl, onClickListener, null);
    }

    /**
     * closeListener may be null, in which case the close button just dismisses the dialog.
     */
    public PopupViewImage(Context context, boolean showClose, String imageUrl, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener closeListener) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;
        this.imageUrl = imageUrl;
        this.clickListener = onClickListener;
        this.closeListener = closeListener;
        this.showClose = showClose;

        // Copies the current window attributes so only gravity and size change. onCreate later
        // narrows the height to WRAP_CONTENT through setLayout.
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
        // When a runtime patch handles this call, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 2238, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_popup_view_image);
        ImageView imageView = (ImageView) findViewById(R.id.iv_popup_image);
        imageView.setOnClickListener(new PopupViewImage$1(this));

        closeButton = (ImageView) findViewById(R.id.iv_popup_view_close);
        closeButton.setOnClickListener(new PopupViewImage$2(this));
        // The dialog is only shown once the image has been loaded
        if (bitmap == null) {
            // With no bitmap there is nothing to display, so the dialog closes right after being
            // created.
            dismiss();
            return;
        }
        imageView.setImageBitmap(bitmap);
        final int width = DisplayUtil.getScreenWidth();
        // Keeps the bitmap's aspect ratio at full screen width. For example, a 1080 screen and a
        // 600x800 bitmap give 1080*800/600 = 1440. Multiplying before dividing keeps integer
        // precision.
        final int height = DisplayUtil.getScreenWidth() * bitmap.getHeight() / bitmap.getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        // FIT_XY does not distort here because the view already has the bitmap's proportions.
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
        // Without a URL nothing is loaded, so the dialog is never shown.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Loading is asynchronous. The listener stores the bitmap and shows the dialog, or
        // dismisses it on failure.
        ImageLoader.getInstance().loadImage(imageUrl, options, new PopupViewImage$3(this));
    }

}
