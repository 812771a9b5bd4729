/*
 * Shows a full-screen dialog for picking how to add media, over a blurred, downscaled snapshot of
 * the host Activity. The constructor flags, the setters called before the first show, and storage
 * checks decide in onCreate which of the three action buttons appear. A click goes one of three
 * ways: the camera button asks for permissions and CameraPermissionCallback then calls takePhoto;
 * the select button hands off to PluginWorkHelper; the video button hands off to a
 * TakePhotoManager call. Most paths close the dialog through a DelayedDismissTask posted 500 ms
 * later on closeButton. The context must be an Activity, because onCreate and every launch method
 * cast it.
 */
package com.cyrotec.app.business.media.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.persistence.StorageManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.BaseDialog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.utils.ImageBlurUtil;

import java.io.File;
import java.lang.reflect.Field;

public class ChooseTakePictureMethodDialogNewStyle extends BaseDialog implements View.OnClickListener {

    public static final int REQUEST_CAMERA = 11;
    /**
     * Request code used by startCropFromFile, so the host Activity's onActivityResult can tell the
     * crop result apart from other results.
     */
    public static final int REQUEST_CROP = 22;

    /**
     * When false, onCreate hides the select button and labels the video button with cover_function
     * instead of cover_function_custom; it is also passed on to launchGalleryWithName.
     */
    private boolean singleMode;
    private boolean allowVideo;
    private boolean allowTakePhoto;
    private boolean hidePicButton = false;
    /**
     * Read at click time rather than in onCreate, so changing it while the dialog is showing still
     * changes what the video button launches.
     */
    private boolean cropEnabled = false;
    /** Opened from a publish form (the publish listeners set it). */
    private boolean fromPublish = false;
    /**
     * Used only as an argument to launchGalleryWithName; the title constructor leaves it at 0
     * until showWithMode sets it.
     */
    private int takeMode;
    /**
     * Filled in onCreate from the phone's signed state ("signed" or "unsigned") and sent only with
     * the publish_supply_click event.
     */
    private String signState;

    /**
     * The value "xunbao_edit" sends the select button to a page jump instead of a plugin upload,
     * and also dismisses after the video button; it is also appended to that page path and passed
     * to launchGalleryWithName.
     */
    private String source;

    /**
     * Each constructor only stores its flags and sizes the window; views are not built until
     * onCreate, so these flags take effect on the first show.
     */
    public ChooseTakePictureMethodDialogNewStyle(Context context, int theme, int takeMode, boolean singleMode, boolean allowVideo, boolean allowTakePhoto) {
        super(context, theme);
        this.context = context;
        this.takeMode = takeMode;
        this.title = title;
        this.allowVideo = allowVideo;
        this.singleMode = singleMode;
        this.allowTakePhoto = allowTakePhoto;
        setupWindowLayout();
    }

    /**
     * A workId above 0 makes addVideoFromPlugin call uploadMediaWithMax(workId) instead of
     * uploadMediaCommon.
     */
    public ChooseTakePictureMethodDialogNewStyle(Context context, int theme, int takeMode, boolean singleMode, boolean allowVideo, boolean allowTakePhoto, int workId) {
        super(context, theme);
        this.context = context;
        this.takeMode = takeMode;
        this.title = title;
        this.allowVideo = allowVideo;
        this.singleMode = singleMode;
        this.allowTakePhoto = allowTakePhoto;
        this.workId = workId;
        setupWindowLayout();
    }

    public ChooseTakePictureMethodDialogNewStyle(Context context, int theme, int takeMode, boolean singleMode, boolean allowVideo, boolean allowTakePhoto, int workId, String source) {
        super(context, theme);
        this.context = context;
        this.takeMode = takeMode;
        this.title = title;
        this.allowVideo = allowVideo;
        this.singleMode = singleMode;
        this.allowTakePhoto = allowTakePhoto;
        this.workId = workId;
        this.source = source;
        setupWindowLayout();
    }

    public ChooseTakePictureMethodDialogNewStyle(Context context, int theme, String title, boolean singleMode, boolean allowVideo, boolean allowTakePhoto) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.allowVideo = allowVideo;
        this.singleMode = singleMode;
        this.allowTakePhoto = allowTakePhoto;
        setupWindowLayout();
    }

    /**
     * super.show() runs onCreate on the first show before takeMode is assigned; this is harmless
     * because takeMode is read only when the video button is clicked.
     */
    public void showWithMode(int takeMode) {
        super.show();
        this.takeMode = takeMode;
    }

    public void setFromPublish(boolean fromPublish) {
        this.fromPublish = fromPublish;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    /**
     * allowVideo is checked only in onCreate, so this has an effect only before the first show.
     */
    public void setShowVideo(boolean showVideo) {
        this.allowVideo = showVideo;
    }

    /**
     * Snapshot taken in onCreate; null when the decor view has no drawing cache, in which case the
     * background is plain white.
     */
    private Bitmap blurBitmap;

    /**
     * 获取指定Activity的屏幕快照
     */
    public static Bitmap captureWindowBitmap(Activity activity) {
        // 获取屏幕
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        View cv = activity.getWindow().getDecorView();
        // The drawing cache is the full decor view including the status bar, which the next steps
        // crop off and shrink.
        Bitmap bmp = cv.getDrawingCache();
        int statusBar = getStatusBarHeight(activity);
        if (bmp != null) {
            int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
            // Example: a 1920 px high cache with a 72 px status bar gives a 1848 px crop starting
            // at y = 72; on a 1080 px wide display the result is scaled to 108 by 184 (integer
            // division).
            int screenHeight = bmp.getHeight() - statusBar;
            // createBitmap throws if the display width exceeds the cache width, so this assumes
            // the decor view spans the full display.
            Bitmap bitmap = Bitmap.createBitmap(bmp, 0, statusBar, screenWidth, screenHeight);//去除状态栏
            Bitmap retBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth / 10, screenHeight / 10, true);//缩小10倍
            // The cache and the cropped intermediate are released; only the small scaled copy is
            // returned.
            cv.destroyDrawingCache();
            bitmap.recycle();
            return retBitmap;
        }
        return null;
    }

    public static int getStatusBarHeight(Activity activity) {
        Class<?> dimenClass = null;
        Object dimens = null;
        Field field = null;
        int statusBarHeightId = 0;
        // Fallback in pixels, returned when any reflective step below throws, for example when the
        // class or field does not exist.
        int sbar = 38;
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimens = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            // The field holds a resource id, which is read through toString and parsed back into
            // an int before it is resolved to a pixel size.
            statusBarHeightId = Integer.parseInt(field.get(dimens).toString());
            sbar = activity.getResources().getDimensionPixelSize(statusBarHeightId);
        } catch (Exception e1) {
            LocalLog.log(e1, "com/ymt360/app/business/media/view/ChooseTakePictureMethodDialogNewStyle");
            e1.printStackTrace();
        }
        return sbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signState = BaseYMTApp.getApp().getPhoneInfo().isSigned() ? "signed" : "unsigned";
        long time = System.currentTimeMillis();
        // The capture runs before setContentView, so it shows the Activity underneath rather than
        // this dialog; a non-Activity context makes this cast throw.
        blurBitmap = captureWindowBitmap((Activity) context);
        setContentView(R.layout.dialog_choose_take_picture_method_new_style);
        ImageView backgroundView = (ImageView) findViewById(R.id.img_bg);
        if (blurBitmap != null) {
            // The blur is applied to the one-tenth-size snapshot with radius 25.
            backgroundView.setImageBitmap(ImageBlurUtil.blur(blurBitmap, 25, false));
        } else {
            backgroundView.setImageDrawable(new ColorDrawable(Color.WHITE));
        }

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        TextView takePhotoView;
        TextView recordVideoView;
        TextView selectPicView;
        takePhotoView = (TextView) findViewById(R.id.tv_camera_photo);
        recordVideoView = (TextView) findViewById(R.id.tv_record_video);
        selectPicView = (TextView) findViewById(R.id.tv_select_pic);
        closeButton = (ImageView) findViewById(R.id.iv_close_dialog);
        // 没有图库
        if (!StorageManager.hasGallery()) {
            selectPicView.setVisibility(View.GONE);
        }

        if (hidePicButton) {
            selectPicView.setVisibility(View.GONE);
        }
        // 手机没有sd卡
        if (!FileStorageUtil.hasSdCard()) {
            takePhotoView.setVisibility(View.GONE);
        }
        takePhotoView.setOnClickListener(this);
        recordVideoView.setOnClickListener(this);
        selectPicView.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        if (!allowVideo) {
            recordVideoView.setVisibility(View.GONE);
        }

        if (!allowTakePhoto) {
            takePhotoView.setVisibility(View.GONE);
        }

        // Multi mode hides the select button even when a gallery exists and hidePicButton is
        // false.
        if (!this.singleMode) {
            selectPicView.setVisibility(View.GONE);
            recordVideoView.setText(context.getString(R.string.cover_function));
        } else {
            recordVideoView.setText(context.getString(R.string.cover_function_custom));
        }
    }

    /**
     * Does nothing if the dialog has no window yet. It copies the current attributes so other
     * flags are kept, and centres the window; the setLayout call then sets both dimensions to
     * MATCH_PARENT, replacing the screen-width value set just before it.
     */
    private void setupWindowLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = DisplayUtil.getScreenWidth();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Launches the crop on the host Activity with REQUEST_CROP. Any exception, such as no activity
     * handling the crop action, is logged and swallowed, so the caller gets no failure signal.
     */
    public void startCropFromFile(File outputFile) {
        try {
            Uri outputUri = Uri.fromFile(outputFile);
            Intent intent = buildCropIntent(outputUri);
            ((Activity) context).startActivityForResult(intent, REQUEST_CROP);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/media/view/ChooseTakePictureMethodDialogNewStyle");
            e.printStackTrace();
        }
    }


    /**
     * Asks the crop action for a square (1:1) crop of 320 by 320 px, with return-data set so the
     * result comes back in the result Intent rather than as a file.
     */
    public static Intent buildCropIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        return intent;
    }

    public Uri photoUri;
    String title;

    @Override
    public void onClick(View v) {
        // Paired with onClickEventExit at the end; every case ends in break, so the exit call is
        // reached on all branches.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/business/media/view/ChooseTakePictureMethodDialogNewStyle");
        switch (v.getId()) {
            case R.id.tv_camera_photo:
                StatServiceUtil.trackEvent("ymt_media_select", "function", "take_photo");
                // Nothing opens here; the camera opens only if CameraPermissionCallback receives
                // the grant.
                PermissionPluglnUtil.getInstance().setDeniedTip("请在“权限”设置中开启读写权限，您才可以打开系统相机拍照。")
                        .setPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new CameraPermissionCallback(this));
                break;
            case R.id.tv_select_pic:
                StatServiceUtil.trackEvent("ymt_media_select", "function", "select_pic");
                if ("xunbao_edit".equals(source)) {
                    // For example, this builds the path "video_record_v2?source=xunbao_edit".
                    PluginWorkHelper.jumpPage("video_record_v2?source=" + source);
                    dismissDelayed();
                } else {
                    // The extra publish statistic is sent only when the host Activity's simple
                    // class name is exactly PublishSupplyActivity.
                    if (context instanceof Activity && context.getClass().getSimpleName().equals("PublishSupplyActivity")) {
                        StatServiceUtil.trackEventWithParams("publish_supply_click", signState, "upload_pics_record_video", "", "");
                    }
                    addVideoFromPlugin();
                }
                break;
            case R.id.tv_record_video:
                StatServiceUtil.trackEvent("ymt_media_select", "function", "record_video");
                if (cropEnabled) {
                    takePhotoWithCrop();
                } else {
                    recordVideo();
                }
                // takePhotoWithCrop and recordVideo already queue a delayed dismiss, so in this
                // case a second one is queued.
                if ("xunbao_edit".equals(source)) {
                    dismissDelayed();
                }
                break;
            case R.id.iv_close_dialog:
                StatServiceUtil.trackEvent("ymt_media_select", "function", "close");
                dismiss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Left at 0 except by the constructors that take a workId.
     */
    private int workId = 0;

    private void addVideoFromPlugin() {
        StatServiceUtil.trackSimpleEvent("video_add");
        if (workId > 0) {
            PluginWorkHelper.uploadMediaWithMax(workId);
        } else
            PluginWorkHelper.uploadMediaCommon();

        dismissDelayed();
    }

    /**
     * Posts on closeButton, which is assigned in onCreate, so this may only be called once the
     * dialog has been created; the dialog stays visible for 500 ms after the launch call.
     */
    private void dismissDelayed() {
        closeButton.postDelayed(new DelayedDismissTask(this), 500l);
    }

    /**
     * takePhoto, recordVideo and takePhotoWithCrop each pass the host Activity to one
     * TakePhotoManager call and then schedule the delayed dismiss, whatever that call does.
     */
    public void takePhoto() {
        TakePhotoManager.getInstance().checkCameraPermission((Activity) context);
        dismissDelayed();
    }

    public void recordVideo() {
        TakePhotoManager.getInstance().pickFromAlbum((Activity) context);
        dismissDelayed();
    }

    public void takePhotoWithCrop() {
        TakePhotoManager.getInstance().launchGalleryWithName((Activity) context, takeMode, singleMode, allowTakePhoto, source);
        dismissDelayed();
    }

    private int maxPicCount = 3;
    public static final int DEFAULT_MODE = 4;
    TextView titleView;
    Context context;
    private ImageView closeButton;

    /**
     * Static nested class that holds an explicit dialog reference; it reports the take_photo event
     * a second time once the permissions are granted.
     */
    private static class CameraPermissionCallback implements PermissionPluglnUtil.PermissionCallback {
        final ChooseTakePictureMethodDialogNewStyle dialog;

        CameraPermissionCallback(ChooseTakePictureMethodDialogNewStyle dialog) {
            this.dialog = dialog;
        }

        @Override
        public void ymtGanted() {
            StatServiceUtil.trackEvent("ymt_media_select", "function", "take_photo");
            dialog.takePhoto();
        }

        @Override
        public void ymt2Menu() {

        }

        @Override
        public void ymtCancel() {
            ToastUtil.show((CharSequence) "拍照失败");
        }
    }

    /**
     * Catches exceptions from dismiss, such as the window no longer being attached when it runs
     * 500 ms later, and logs them instead of crashing.
     */
    private static class DelayedDismissTask implements Runnable {
        final ChooseTakePictureMethodDialogNewStyle dialog;

        DelayedDismissTask(ChooseTakePictureMethodDialogNewStyle dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/business/media/view/ChooseTakePictureMethodDialogNewStyle$2");
            }
        }
    }
}
