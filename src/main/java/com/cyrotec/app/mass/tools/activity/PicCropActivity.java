/*
 * Lets the user crop a picture to a fixed aspect ratio and returns the saved JPEG's path to the
 * caller. onCreate inflates the layout, then runs getPageInfo, loadInput and startPageEvent in
 * that order. That order matters: getPageInfo finds the crop views that the other two use,
 * loadInput picks the source image and output file, and startPageEvent attaches the load listener.
 * When the image finishes loading, a scale-up animation reveals the crop view. The title bar's
 * action button then runs endPageEvent, which writes the file and finishes with RESULT_OK.
 * Failures are logged and turned into a toast by showError.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.mass.tools.ToolsActivity;
import com.cyrotec.app.mass.tools.common.FileUtils;
import com.cyrotec.app.mass.tools.util.BitmapLoadUtils;
import com.cyrotec.app.mass.tools.view.GestureCropImageView;
import com.cyrotec.app.mass.tools.view.OverlayView;
import com.cyrotec.app.mass.tools.view.TransformImageView;
import com.cyrotec.app.mass.tools.view.UCropView;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@PageName("裁剪图片")
@PageID(value = "crop_picture")
public class PicCropActivity extends ToolsActivity {
    /**
     * Robust patch hook checked at the top of most methods here and in the nested listeners. Each
     * call site passes its own index number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in getPageInfo and reached by the nested listeners through their stored activity
     * reference.
     */
    UCropView cropView;
    GestureCropImageView cropImageView;

    private OverlayView overlayView;
    /**
     * Absolute path of a new image file created in loadInput. endPageEvent writes the JPEG there
     * and returns the path in the result intent.
     */
    private String outputPath;
    /**
     * Extra key under which the result intent carries outputPath.
     */
    public static String cropPath = "cropath";
    public NBSTraceUnit _nbs_trace;

    public PicCropActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5395, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this .getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before getPageInfo, which looks up R.id.id_crop in it.
        setContentView(R.layout.activity_crop);
        getPageInfo();
        // loadInput and startPageEvent both need cropImageView, so they must run after
        // getPageInfo.
        loadInput(getIntent());
        startPageEvent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 加载图片路径
     */
    private void loadInput(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5396, new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }
        // A fresh output file is created on every load, before the input is checked.
        outputPath = FileUtils.createImageFile()
                .getAbsolutePath();
        // The source is a string URI under crop_input_source. When it is absent, the error toast
        // is shown, but the method still goes on to set the ratio and size limits.
        String inputUri = intent.getStringExtra("crop_input_source");
        if (inputUri != null && outputPath != null) {
            try {
                // Any exception from setImageUri is logged and shown rather than ending the
                // screen.
                cropImageView.setImageUri(inputUri);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/mass/tools/activity/PicCropActivity");
                showError(e);
            }
        } else {
            showError(new NullPointerException("指定位置图片不存在"));
        }
        // The frame ratio is fixed here and is not read from the intent.
        cropImageView.setTargetAspectRatio(0.79999995F);
        // Limits apply only when crop_aspect_maxsize_set is true and both sizes are positive. For
        // example, x=800 and y=0 just logs a debug line and calls neither setter.
        if (intent.getBooleanExtra("crop_aspect_maxsize_set",
                false)) {//是否指定了最大限制，设定这个需要先指定横长宽
            int maxResultImageSizeX = intent.getIntExtra("crop_aspect_maxsize_x", 0);
            int maxResultImageSizeY = intent.getIntExtra("crop_aspect_maxsize_y", 0);
            if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0) {
                cropImageView.setMaxResultImageSizeX(maxResultImageSizeX);
                cropImageView.setMaxResultImageSizeY(maxResultImageSizeY);
            } else {
                LogUtil.d("EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }

    /**
     * 初始化裁剪数值
     */
    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5397, new Class[0], void.class).isSupported) {
            return;
        }
        // The image and overlay views are taken from inside the UCropView rather than looked up
        // separately.
        cropView = (UCropView) findViewById(R.id.id_crop);
        cropImageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();
        // Pinch scaling is allowed but rotation is not.
        cropImageView.setScaleEnabled(true);
        cropImageView.setRotateEnabled(false);
        //外部框框的样式
        overlayView.setDimmedColor(Color.parseColor("#AA000000"));
        overlayView.setOvalDimmedLayer(false);
        overlayView.setShowCropFrame(true);
        overlayView.setShowCropGrid(false);
        //标题栏样式
        setTitleText("");
        getTitleBar().switchDarkTheme();
        getTitleBar().setBackgroundResource(R.color.color_lite_black);
        // The action button labelled 使用 leads through onBackClicked to endPageEvent, the only
        // route to saving the crop.
        getTitleBar().setButtonText("使用");
        getTitleBar().getActionButton().setBackgroundResource(R.color.color_lite_black);
        // The text size is set in raw pixels, using the pixel value of the font_size_28 dimension.
        getTitleBar().getActionButton().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_28));
        getTitleBar().getActionButton().setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.space_10));
        getTitleBar().getActionButton().setGravity(Gravity.CENTER);
        getTitleBar().getActionButton().setVisibility(View.VISIBLE);

        getTitleBar().getActionButton().setOnClickListener(v -> onBackClicked(v));
    }

    /**
     * 进行裁剪
     */
    private void onBackClicked(View v) {
        // Runs the crop-and-save step. It does not navigate back itself, though endPageEvent
        // finishes the activity on success.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5401, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        endPageEvent();
    }

    /**
     * 图片加载类
     */
    private TransformImageView.TransformImageListener transformListener = new CropImageTransformListener(this);

    /**
     * Attaches the listener that reacts to the image load. It runs after loadInput has handed the
     * URI to the view.
     */
    private void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5398, new Class[0], void.class).isSupported) {
            return;
        }
        cropImageView.setTransformImageListener(transformListener);
    }


    /**
     * 正式结束裁剪，将完成好的图片输出到指定位置
     */
    private void endPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5399, new Class[0], void.class).isSupported) {
            return;
        }
        // Declared outside the try so the finally block can close the stream whether compression
        // succeeds or throws.
        OutputStream outputStream = null;
        try {
            Bitmap croppedBitmap = cropImageView.cropImage();
            // A null bitmap shows the error toast and returns before any file is opened, leaving
            // the screen open without a result.
            if (croppedBitmap == null) {
                showError(new NullPointerException("croppedBitmap空指针"));
                return;
            }
            outputStream = new FileOutputStream(outputPath);
            // Writes JPEG at quality 85 out of 100, then recycles the bitmap, which must not be
            // used afterwards.
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
            croppedBitmap.recycle();

            Intent intent = new Intent();
            // The result intent carries only the file path, under cropPath, and is delivered with
            // RESULT_OK when finish runs.
            intent.putExtra(cropPath, outputPath);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            // A failure while cropping, opening or compressing ends up here, so it is logged and
            // toasted instead of crashing.
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/PicCropActivity");
            showError(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/tools/activity/PicCropActivity");
                    e.printStackTrace();
                }
            }
            BitmapLoadUtils.closeQuietly(outputStream);
        }
    }

    private void showError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5400, new Class[]{Throwable.class}, void.class).isSupported) {
            return;
        }
        // The exception message goes to the error log under the crop_picture tag, while the user
        // sees only a fixed failure text.
        Trace.logError("crop_picture",e.getMessage(), "com/ymt360/app/mass/tools/activity/PicCropActivity");
        ToastUtil.showText("图片处理失败");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5403,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode,this .getClass().getName());
        
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5402, new Class[0], void.class).isSupported) {
            return;
        }
        // The begin and end marks surround super.onRestart, so the tracing agent times the
        // parent's work. The same pattern is used for resume and start.
        NBSAppInstrumentation.activityRestartBeginIns(this .getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5406, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this .getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5404, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this .getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5405, new Class[0], void.class).isSupported) {
            return;
        }
        // The stop is reported before super.onStop, and no end mark follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(this .getClass().getName());
        super.onStop();
    }

    /**
     * A static nested listener that keeps an explicit activity reference and receives load events
     * from cropImageView once startPageEvent has registered it.
     */
    private static class CropImageTransformListener implements TransformImageView.TransformImageListener  {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PicCropActivity activity;

         CropImageTransformListener(PicCropActivity activity) {
            this.activity = activity;
        }

        /**
         * Rotation and scale changes are ignored; only load completion and failure are handled.
         */
        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }

        @Override
        public void onLoadComplete() {
      if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,5407,new Class[]{},Void.TYPE).isSupported) {
                return ;
            }
                        //控件呈现
                Animation scale = AnimationUtils.loadAnimation(activity, R.anim.ucrop_scale_up);
                // The animation listener, rather than this method, makes the crop view visible and
                // fits the image, doing so as the animation begins.
                scale.setAnimationListener(new ScaleUpAnimationListener(this));
                activity.cropView.startAnimation(scale);

        }

        @Override
        public void onLoadFailure(Exception e) {
      // Load errors go to the activity's showError, which toasts but keeps the screen open.
      if (PatchProxy.proxy(new Object[]{e},this,changeQuickRedirect,false,5408,new Class[]{Exception.class},Void.TYPE).isSupported) {
                return ;
            }
            activity.showError(e);
        }
    }

    /**
     * Created in onLoadComplete, it reaches the activity's views through the transform listener's
     * activity field.
     */
    private static class ScaleUpAnimationListener implements Animation.AnimationListener  {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CropImageTransformListener outer;

         ScaleUpAnimationListener(CropImageTransformListener outer) {
            this.outer = outer;
        }

        @Override
        public void onAnimationStart(Animation animation) {
      if (PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,5409,new Class[]{Animation.class},Void.TYPE).isSupported) {
                return ;
            }
            // Visibility is switched on when the animation starts, not when it ends, so the
            // scale-up itself is visible.
            outer.activity.cropView.setVisibility(View.VISIBLE);
            //图片向框位置移动
            outer.activity.cropImageView.setImageToWrapCropBounds();
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
