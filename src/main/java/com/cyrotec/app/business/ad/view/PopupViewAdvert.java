/*
 * Shows an advert image in a dialog that appears only after the image has loaded. loadImage
 * fetches materiel.img_url with Universal Image Loader. On success it stores the bitmap and calls
 * show, but only when getCurrentActivityState() reports 1. onCreate then sizes the image to the
 * full screen width while keeping its aspect ratio. Tapping the image sends click event 2 and
 * opens materiel.url through YmtRouter. The close icon dismisses the dialog.
 */
package com.cyrotec.app.business.ad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyrotec.app.R;
import com.cyrotec.app.business.ad.apiEntity.AdMateriel;
import com.cyrotec.app.business.ad.util.AdvertTrackUtil;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.BaseDialog;
import com.cyrotec.app.util.DisplayUtil;

/**
 * 广告 弹窗效果
 */
public class PopupViewAdvert extends BaseDialog {
    /**
     * Written only by a successful load, before show; onCreate reads it to fill the image view.
     */
    Bitmap bitmap;

    private Context context;

    private ImageView closeButton;


    AdMateriel materiel;

    public PopupViewAdvert(Activity context, AdMateriel materiel) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;
        this.materiel = materiel;

        // The window's current attributes are copied, then it is centered and made full size.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window w = getWindow();
        lp.copyFrom(w.getAttributes());
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps full width but switches height to wrap the content, overriding the constructor's
        // MATCH_PARENT height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_ad);

        ImageView popupView = (ImageView) findViewById(R.id.pop_view);

        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计
                AdvertTrackUtil.getInstance().sendTrack(materiel.getAd_id(), 2, materiel.attr, 0);

                // With a url the dialog navigates and closes. Without one it only becomes
                // cancelable, letting the back key close it.
                if (materiel != null && !TextUtils.isEmpty(materiel.url)) {
                    YmtRouter.open(materiel.url, materiel.ad_title);
                    PopupViewAdvert.this.dismiss();
                } else {
                    setCancelable(true);
                }
            }
        });
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupViewAdvert.this.dismiss();
            }
        });

        if (bitmap == null) {
            this.dismiss();//防止由于加载失败弹出一个无图的空弹窗
            return;
        }
        popupView.setImageBitmap(bitmap);
        // Width is the screen width and height scales by the bitmap's aspect ratio. For a 1080
        // screen and a 600x800 bitmap, 1080*800/600 gives 1440. Multiplying before dividing keeps
        // integer precision.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenWidth() * bitmap.getHeight() / bitmap.getWidth());
        params.gravity = Gravity.CENTER;
        popupView.setLayoutParams(params);
        popupView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The close button is revealed only once an image is in place.
        closeButton.setVisibility(View.VISIBLE);
    }

    public void loadImage() {
        // With no materiel or an empty image url nothing is loaded, so the dialog is never shown
        // through this path.
        if (materiel == null) return;
        if (TextUtils.isEmpty(materiel.img_url)) {
            return;
        }
        // Caches in memory and on disk, so repeat loads of the same url skip the network.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();

        ImageLoader.getInstance().loadImage(materiel.img_url, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                try {
                    dismiss();//防止由于加载失败弹出一个无图的空弹窗
                } catch (Exception e) {
                    LocalLog.log(e, "com/cyrotec/app/business/ad/view/PopupViewAdvert$3");
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                try {
                    // Unless the activity state is 1, the loaded bitmap is dropped and the dialog
                    // stays hidden.
                    if (getCurrentActivityState() != 1) {
                        return;
                    }
                    bitmap = loadedImage;
                    show();
                } catch (Throwable e) {
                    LocalLog.log(e, "com/cyrotec/app/business/ad/view/PopupViewAdvert$3");
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }
}
