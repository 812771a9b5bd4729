/*
 * Captures either a multi-segment video or a single photo from a camera preview, then returns the
 * result as an activity result or by jumping to a target URL. onCreate reads the launch extras,
 * sizes the preview by ratio, binds the views and builds a recorder. The record button's callbacks
 * startRecord and pauseOrStop begin and end segments, while start() drives a 100 ms progress loop
 * on progressHandler that counts recorded time in tenths of a second. stopOk and stopFail settle
 * each segment into the SectionsProgress stack, and confirm merges the segment files on a worker
 * thread before opening a review screen. isProcessing and confirmPending link a stop that is still
 * in flight to a confirm waiting on it.
 */
package com.cyrotec.app.mass.tools.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.bugly.crashreport.CrashReport;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.mass.tools.ToolsActivity;
import com.cyrotec.app.mass.tools.common.FileUtils;
import com.cyrotec.app.mass.tools.view.SectionsProgress;
import com.cyrotec.app.mass.tools.view.StartVideoButtonV3;
import com.cyrotec.app.recorder.YmtMediaRecorder;
import com.cyrotec.app.recorder.media.hard.StrengthenMp4MuxStore;
import com.cyrotec.app.recorder.view.CameraPreviewView;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.YmtThreadFactory;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.utils.ListUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频页面 录制视频或拍照
 *
 */
@PageID("page_media_pic")
@PageName("视频图片获取页面|视频图片获取页面")
public class MultiMediaPickActivity extends ToolsActivity implements View.OnClickListener, StartVideoButtonV3.OnRecordListener, StrengthenMp4MuxStore.MediaMuxerCallBack {
    /**
     * Message codes for progressHandler. READY is one 100 ms progress tick, RECORDING stops the
     * ticks and restores the idle controls, and DONE also resets all progress.
     */
    public static final int STATE_READY = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_DONE = 3;
    /**
     * Selects the preview shape in dispatchBackToFragments. The "ratio_mode" extra is parsed into
     * ratioMode, and any value other than these three falls to the 16:9 branch.
     */
    public static final int RATIO_SQUARE = 1;
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 2;
    public static final String EXTRA_MAX_RECORDER_TIME = "max_recorder_time";
    public static final String EXTRA_MIN_RECORDER_TIME = "min_recorder_time";
    public static final String EXTRA_HAS_VIDEO = "has_video";
    public static final String EXTRA_HAS_PIC = "has_pic";
    public static final String EXTRA_PICTURES = "pictures";
    /**
     * Gives a short tap time to cancel the delayed start in pauseOrStop before recording begins,
     * so the tap becomes a photo instead of a segment.
     */
    public static final int START_DELAY_MS = 200;
    private static final String TAG = "RecordActivity";

    public NBSTraceUnit traceUnit;

    View introOverlay, introStep1, introStep2, introStep3;
    SectionsProgress sectionsProgress;
    Handler progressHandler;
    YmtMediaRecorder recorder;

    /**
     * Limits in whole seconds, compared against recordedTenths multiplied by 10. With max 8 the
     * bar's max is 80 and the loop stops after 80 ticks of one step each.
     */
    int maxRecordTime = 8;
    int minRecordTime = 0;
    int recordedTenths;
    int progressStep = 1;
    /**
     * isProcessing is true from a requested stop until stopOk or stopFail, and again during the
     * merge; it blocks startRecord and repeated stops. confirmPending marks a confirm that is
     * waiting on that stop.
     */
    private boolean isProcessing = false;
    private boolean confirmPending = false;
    /**
     * These three values are only forwarded to the gallery builder in undoSegment.
     */
    private int maxBytes = 3 * 1024 * 1024;
    private int limitSize = 15;
    private int leftSize = 15;

    private GestureDetector gestureDetector;
    String source = "";
    private boolean allowPhoto = true;
    private boolean allowVideo = true;
    private boolean needCrop = false;
    private boolean clipEnabled = true;
    private boolean allowGallery = true;
    private String targetUrl = "";
    private boolean addBgm = false;
    private boolean addGif = false;
    private int ratioMode = RATIO_16_9;

    /**
     * Number of kept segments; segment i is written to videoPath with ".mp4" replaced by "_i.mp4",
     * e.g. "v.mp4" gives "v_0.mp4" and "v_1.mp4".
     */
    private int segmentCount = 0;
    /**
     * Set from the preview layout in dispatchBackToFragments and passed to each YmtMediaRecorder
     * constructor.
     */
    private int previewWidth;
    private int previewHeight;

    private ImageView backButton;
    private TextView nextButton;
    private Runnable startRunnable; // 录制延时 回调

    public List<PhotoItem> selectedPhotos = new ArrayList<>();

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        // A horizontal fling measured from start to end point; more than 300 px to the right is
        // consumed with no action, and more than 300 px to the left goes back.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float vDown = e2.getY();
            float vUp = e1.getY();
            float vRight = e2.getX() - e1.getX();

            if (vRight > 300) {
                return true;
            }
            if (vRight < -300) {
                onBackPressed();
            }
            return true;
        }
    };
    private CameraPreviewView cameraPreview;
    private Button toggleButton;
    private ImageView switchCameraButton;
    private ImageView undoButton;
    private TextView durationText;
    private TextView hintText, tipText;
    private View recordingIndicator;
    String videoPath;
    private File outputFile;
    private File thumbnailFile;
    /**
     * Snapshot of recordedTenths taken in finishRecording; dividing by 10 gives seconds, so 45 is
     * reported as "4.5".
     */
    private double recordedDuration;
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Blocks a second photo until initRecorder clears it.
     */
    private boolean photoTaken = false;

    String musicPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: endPageEvent fills the options that getPageInfo reads, and
        // dispatchBackToFragments sets the preview size before initRecorder passes it to the
        // recorder.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_media_pick);
        endPageEvent();
        getPageInfo();
        dispatchBackToFragments();

        initRecorder();

        gestureDetector = new GestureDetector(this, gestureListener);
        isLowMemoryDevice();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is fed to the fling detector first and then dispatched normally, so a fling
        // anywhere on screen is seen.
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Binds and wires the views, sets the tip to match the allowed photo and video modes, and
     * places the minimum-time hint.
     */
    private void getPageInfo() {
        // The next button's background is chosen by the source read in endPageEvent.
        if (!"xunbao".equals(source) && !"xunbao_edit".equals(source)) {
            findViewById(R.id.tv_next).setBackgroundResource(R.drawable.selector_red_dot_alpha08_box);
        } else {
            findViewById(R.id.tv_next).setBackgroundResource(R.drawable.bg_striking_circle);
        }
        backButton = (ImageView) findViewById(R.id.back);
        nextButton = (TextView) findViewById(R.id.tv_next);
        introOverlay = findViewById(R.id.intro_overlay);
        introStep1 = findViewById(R.id.intro_step1);
        introStep2 = findViewById(R.id.intro_step2);
        introStep3 = findViewById(R.id.intro_step3);
        introOverlay.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/MultiMediaPickActivity$2");
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/MultiMediaPickActivity$3");
                confirm();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        sectionsProgress = findViewById(R.id.record_progress_sections);
        durationText = (TextView) findViewById(R.id.tv_video_duration);
        hintText = (TextView) findViewById(R.id.tv_hint);
        cameraPreview = (CameraPreviewView) findViewById(R.id.camera_preview);
        toggleButton = (Button) findViewById(R.id.record_toggle);
        switchCameraButton = (ImageView) findViewById(R.id.switch_camera);
        undoButton = (ImageView) findViewById(R.id.iv_undo);
        recordingIndicator = findViewById(R.id.recording_indicator);
        StartVideoButtonV3 recordButton = findViewById(R.id.record_button);
        tipText = (TextView) findViewById(R.id.tv_tip);
        if (allowPhoto && allowVideo) {
            tipText.setText("点击拍照，长按拍摄");
        } else if (allowPhoto) {
            tipText.setText("点击拍照");
        }
        if (minRecordTime > 0) {
            RelativeLayout.LayoutParams hintParams = (RelativeLayout.LayoutParams) hintText.getLayoutParams();
            final int viewWidth = getResources().getDimensionPixelSize(R.dimen.middle);
            // Centres the hint over the minimum-time mark along the screen width. With a 1080 px
            // screen, min 3 and max 8, the left margin is 405 minus half the dimension.
            hintParams.setMargins((int) (DisplayUtil.getScreenWidth() * minRecordTime * 1.0f / maxRecordTime - viewWidth / 2f), 0, 0, 0);

        }

        // Set listeners
        recordButton.setOnRecordListener(this);
        toggleButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);

        progressStep = 1;
        // The bar counts tenths of a second, so max 8 s gives a max of 80.
        sectionsProgress.setMax(maxRecordTime * 10);
        hintText.setText("正在拍摄中 需满" + minRecordTime + "s");

        // Shown here only when a front camera exists; initRecorder later sets this visibility
        // again from the SDK level.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            switchCameraButton.setVisibility(View.VISIBLE);
        }

        updateNextButton(false);

        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/MultiMediaPickActivity$4");
                undoSegment();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // With no segments yet, this shows the gallery icon, or the disabled undo icon when the
        // gallery is not allowed.
        updateUndoButton();
        updateNextButton(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows the intro overlay and reveals its three steps at 400, 1900 and 3400 ms. Taps on the
     * overlay are consumed without closing it, and only a tap on step 3 closes it.
     */
    private void startPageEvent() {
        StatServiceUtil.trackEventParam("video_record_introduce", "function", "show");
        introOverlay.setVisibility(View.VISIBLE);
        introStep1.setVisibility(View.GONE);
        introStep2.setVisibility(View.GONE);
        introStep3.setVisibility(View.GONE);
        introOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/MultiMediaPickActivity$5");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        introOverlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                introStep1.setVisibility(View.VISIBLE);
            }
        }, 400);

        introOverlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                introStep2.setVisibility(View.VISIBLE);
            }
        }, 1900);

        introOverlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                introStep3.setVisibility(View.VISIBLE);
            }
        }, 3400);

        introStep3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/MultiMediaPickActivity$9");
                introOverlay.setVisibility(View.GONE);
                StatServiceUtil.trackEventParam("video_record_introduce", "function", "close_self");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Reads the launch options. Numeric options arrive as string extras; a missing extra reaches
     * Integer.valueOf as null and throws, and a non-number also throws, so the field keeps its
     * default. For example, an absent "max_record_time" leaves 8.
     */
    private void endPageEvent() {
        try {
            limitSize = Integer.valueOf(getIntent().getStringExtra("limit_size"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/MultiMediaPickActivity");
        }

        try {
            leftSize = Integer.valueOf(getIntent().getStringExtra("left_size"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/MultiMediaPickActivity");
        }

        try {
            maxRecordTime = Integer.valueOf(getIntent().getStringExtra("max_record_time"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/MultiMediaPickActivity");
        }
        try {
            minRecordTime = Integer.valueOf(getIntent().getStringExtra("min_record_time"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/MultiMediaPickActivity");
        }
        try {
            ratioMode = Integer.valueOf(getIntent().getStringExtra("ratio_mode"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/MultiMediaPickActivity");
        }

        try {
            maxBytes = Integer.valueOf(getIntent().getStringExtra("max_byte"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/MultiMediaPickActivity");
        }
        allowVideo = getIntent().getBooleanExtra("has_video", true);
        allowPhoto = getIntent().getBooleanExtra("has_pic", true);

        addBgm = getIntent().getBooleanExtra("add_bgm", false);
        addGif = getIntent().getBooleanExtra("add_gif", false);

        needCrop = getIntent().getBooleanExtra("need_crop", false);
        allowGallery = getIntent().getBooleanExtra("allow_gallery", true);
        clipEnabled = getIntent().getBooleanExtra("clip", true);
        // getStringExtra returns null when the extra is absent. The later equals and
        // TextUtils.isEmpty checks treat a null source or targetUrl as no match or as empty.
        source = getIntent().getStringExtra("source");
        targetUrl = getIntent().getStringExtra("target_url");

    }


    /**
     * Set the enable state for the next button
     *
     * @param mode 0:disable and hide  1:disable and show  2:enable
     */
    public void setNextEnable(int mode) {
        if (nextButton != null) {
            nextButton.setEnabled(mode == 2);
            // Any mode of 0 or below hides the button; only 2 enables it.
            nextButton.setVisibility(mode <= 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void isLowMemoryDevice() {
        // Created in onCreate, so the handler is bound to the main thread's looper and the view
        // updates inside it run on the UI thread.
        progressHandler = new Handler() {
            @Override
            public void dispatchMessage(Message message) {
                switch (message.what) {
                    case STATE_READY:
                        // 录制中，每100ms推进一次进度
                        recordedTenths += progressStep;
                        if (recordedTenths >= minRecordTime * 10) {
                            updateNextButton(false);
                        }
                        //单次最大录制时间
                        if (recordedTenths >= maxRecordTime * 10) {
                            pauseOrStop();
                        } else {
                            progressHandler.sendEmptyMessageDelayed(STATE_READY, 100);
                        }

                        updateProgressText();
                        getCallerTrace();
                        break;
                    case STATE_RECORDING:
                        // 结束录制
                        progressHandler.removeMessages(STATE_READY);
                        notifyFragmentsDestroyed();
                        break;
                    case STATE_DONE:
                        progressHandler.removeMessages(STATE_READY);
                        resetRecording();
                        notifyFragmentsDestroyed();
                        break;
                }
            }
        };
    }

    /**
     * The preview is always screen-wide, and its height follows the ratio. On a 1080 px wide
     * screen: square gives 1080, 4:3 gives 1440, and 16:9 gives 1920, which is clamped to the
     * screen height. The clamp applies only in the 16:9 branch.
     */
    private void dispatchBackToFragments() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams previewParams;
        switch (ratioMode) {
            case RATIO_SQUARE:
                previewParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
                break;
            case RATIO_4_3:
                previewParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 4 / 3);
                break;
            case RATIO_16_9:
            default:
                previewParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 16 / 9);
                if (previewParams.height > screenHeight){
                    previewParams.height = screenHeight;
                }
                break;
        }
        cameraPreview.setLayoutParams(previewParams);
        previewWidth = previewParams.width;
        previewHeight = previewParams.height;
        cameraPreview.setAspectSize(previewParams.width, previewParams.height);
    }


    private void updateNextButton(boolean isEnabled) {
        setNextEnable(isEnabled ? 2 : 1);
    }

    /**
     * Restores the idle controls. The tip returns only when at most 0.1 s is recorded, that is,
     * when nothing has really been kept.
     */
    final void notifyFragmentsDestroyed() {
        hintText.setVisibility(View.GONE);
        if (recordedTenths <= 1) {//recordedTenths  已经录制的时长，单位0.1秒
            tipText.setVisibility(View.VISIBLE);
        }
        switchCameraButton.setVisibility(View.VISIBLE);
        undoButton.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on every progress tick and hides the controls that must not be used mid-recording. The
     * hint stays visible until the minimum time is reached.
     */
    final void getCallerTrace() {
        if (recordedTenths <= minRecordTime * 10) {
            hintText.setVisibility(View.VISIBLE);
        }
        tipText.setVisibility(View.GONE);
        switchCameraButton.setVisibility(View.GONE);
        undoButton.setVisibility(View.GONE);
    }

    /**
     * Clears the segment count, the progress and the section stack. initRecorder calls this so a
     * fresh output file starts from zero.
     */
    final void resetRecording() {
        notifyFragmentsDestroyed();
        segmentCount = 0;
        recordedTenths = 0;
        sectionsProgress.setProgress(recordedTenths);
        sectionsProgress.getSections().clear();
        durationText.setText("0'");
        sectionsProgress.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.GONE);
        updateNextButton(false);
    }

    /**
     * The next button is re-disabled on every call and enabled only when progress is strictly
     * above the minimum. With min 3, 30 tenths keeps it disabled and 31 enables it.
     */
    final void updateProgressText() {
        // recordedTenths : 已录制的总时长，单位0.1秒
        sectionsProgress.setProgress(recordedTenths);
        durationText.setText(recordedTenths * 1.0 / 10 + "’");
        updateNextButton(false);
        // 超过最短时长后隐藏提示并允许下一步
        if (recordedTenths > minRecordTime * 10) {
            hintText.setVisibility(View.GONE);
            updateNextButton(true);
        }
    }

    private boolean initRecorder() {
        // This runs on every (re)initialisation, including after a cancelled review. It clears the
        // stop, confirm and photo flags, frees any previous recorder and zeroes the progress before
        // a new output file is made.
        try {
            isProcessing = false;
            confirmPending = false;
            photoTaken = false;
            releaseRecorder();
            resetRecording();
            // Check if SDCard available
            if (!FileUtils.isSdCardMounted()) {
                // Returns without finishing the activity, unlike the catch below, which finishes
                // on any failure.
                ToastUtil.showInCenter("SD卡不可用！");
                return false;
            }

            if (Build.VERSION.SDK_INT >= 9) {
                switchCameraButton.setVisibility(View.VISIBLE);
            } else {
                switchCameraButton.setVisibility(View.GONE);
            }

            // Each initialisation makes a new output file, and all segment and thumbnail paths are
            // derived from this path.
            outputFile = FileUtils.createVideoFile();
            videoPath = outputFile.toString();

            recorder = new YmtMediaRecorder(previewWidth, previewHeight, this);
            recorder.bindPreview(cameraPreview);
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/ymt360/app/mass/tools/activity/MultiMediaPickActivity");
            Trace.error("YmtVideo", "摄像机初始化失败", "com/ymt360/app/mass/tools/activity/MultiMediaPickActivity");
            CrashReport.postCatchedException(throwable);
            finish();
            return false;
        }
        return true;
    }

    /**
     * With no segments, opens the gallery when allowed and forwards every launch option. Otherwise
     * it drops the last segment: its file is deleted and the bar is rolled back to the previous
     * section end. For example, with ends at 25 and 60 and a count of 2, "_1" is deleted and
     * progress becomes 25.
     */
    final void undoSegment() {
        if (segmentCount == 0) {
            if (allowGallery){
                StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "record_2_gallery", "source", source});
                PluginWorkHelper.openMediaGallery(this, new UpLoadMediaView.Builder()
                        .source(source)
                        .hasPic(allowPhoto)
                        .needCrop(needCrop)
                        .clip(clipEnabled)
                        .limitSize(limitSize)
                        .leftSize(leftSize)
                        .targetUrl(targetUrl)
                        .maxRecordTime(maxRecordTime)
                        .minRecordTime(minRecordTime)
                        .addGif(addGif)
                        .addBgm(addBgm)
                        .maxByte(maxBytes)
                        .hasVideo(allowVideo));
            }
            return;
        }

        segmentCount--;

        updateUndoButton();
        // segmentCount has already been decremented, so it now equals the index of the last
        // segment's file.
        final String updatedOutputPath = videoPath.replace(".mp4", "_" + segmentCount + ".mp4");
        File file = new File(updatedOutputPath);
        if (file.exists()) {
            file.delete();
        }
        sectionsProgress.resetOne();
        recordedTenths = sectionsProgress.getProgress();
        updateProgressText();
    }

    /**
     * Three states: gallery entry when there are no segments and the gallery is allowed, disabled
     * when there are no segments otherwise, and undo once any segment exists.
     */
    final void updateUndoButton() {
        if (segmentCount == 0 && allowGallery) {
            undoButton.setImageResource(com.cyrotec.app.mass.R.drawable.ic_photo);
            undoButton.setEnabled(true);
        } else if (segmentCount == 0) {
            undoButton.setImageResource(R.drawable.ic_undo_disable);
            undoButton.setEnabled(false);
        } else {
            undoButton.setImageResource(R.drawable.ic_undo_normal);
            undoButton.setEnabled(true);
        }
    }

    /**
     * Stops a running segment, marks processing so new recordings are refused, and takes a
     * snapshot of the duration. It then runs mergeSegments on a new single-thread executor and
     * delivers the result to openVideoReview on the main thread.
     */
    private void finishRecording() {

        if (recorder != null) {
            pauseRecorder();
        }

        isProcessing = true;
        recordedDuration = recordedTenths;
        Observable.just(null)
                .subscribeOn(Schedulers.from(Executors.newSingleThreadExecutor(new YmtThreadFactory("com/ymt360/app/mass/tools/activity/MultiMediaPickActivity"))))
                .map(o -> mergeSegments(o))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> openVideoReview(aBoolean));
    }

    private Boolean mergeSegments(Object object) {
        // With more than one segment, they are merged into videoPath and, once the merge succeeds,
        // the parts are deleted. A single segment is renamed from "_0" to videoPath instead.
        if (segmentCount > 1) {
            List<EpVideo> epVideos = new ArrayList<>();
            for (int i = 0; i < segmentCount; i++) {
                final String updatedOutputPath = videoPath.replace(".mp4", "_" + i + ".mp4");
                EpVideo epVideo = new EpVideo(updatedOutputPath);
                epVideos.add(epVideo);
            }
            // An array so the listener can write to it. The flag is read as soon as mergeByLc
            // returns, so the result is false unless onSuccess ran before that return.
            final boolean[] merged = {false};
            EpEditor.mergeByLc(this, epVideos, new EpEditor.OutputOption(videoPath), new OnEditorListener() {
                @Override
                public void onSuccess() {
                    merged[0] = true;
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onProgress(float progress) {
                }
            });
            if (!merged[0]) {
                return false;
            }
            deleteSegmentFiles();
        } else {
            final String updatedOutputPath = videoPath.replace(".mp4", "_" + 0 + ".mp4");
            File file = new File(updatedOutputPath);
            file.renameTo(new File(videoPath));
            file.delete();
        }
        // Runs after either branch, so the thumbnail and the width and height are taken from the
        // final videoPath file.
        saveThumbnail(videoPath);
        return true;
    }

    /**
     * On failure both flags are cleared, so recording and confirming can be tried again. On
     * success the review opens for request 9878 with the duration in seconds.
     */
    private void openVideoReview(Boolean success) {
        DialogHelper.dismissProgressDialog();
        if (!success) {
            isProcessing = false;
            confirmPending = false;
            ToastUtil.show("视频合成失败");
            return;
        }
        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "record_2_review", "source", source});
        StatServiceUtil.trackEvent(new String[]{"MediaPickPage", "function", "record_go_review", "source", source});
        final String videoPreviewFilePath = thumbnailPathOf(videoPath);

        startActivityForResult(VideoReviewV2Activity.getIntent2Me(this, videoPath, videoPreviewFilePath, "" + recordedDuration
                * 1.0 / 10, source, false, addBgm, addGif), 9878);
    }

    /**
     * Used only after a successful merge; it deletes the "_0" to "_(n-1)" files that made up
     * videoPath.
     */
    private void deleteSegmentFiles() {
        LogUtil.info("recorder temp", segmentCount + "");
        for (int i = 0; i < segmentCount; i++) {
            final String updatedOutputPath = videoPath.replace(".mp4", "_" + i + ".mp4");
            File file = new File(updatedOutputPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 保存视频缩略图，并记录其宽高
     */
    private void saveThumbnail(String videoFile) {
        // The reported width and height come from this thumbnail bitmap. If it is null they keep
        // their earlier values, which start at 0.
        Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoFile, MediaStore.Video.Thumbnails.MINI_KIND); // 缩略图
        //Only create thumbnail on success
        if (videoThumbnail != null) {
            videoWidth = videoThumbnail.getWidth();
            videoHeight = videoThumbnail.getHeight();
            String thumbnailPath = thumbnailPathOf(videoFile);
            thumbnailFile = new File(thumbnailPath);

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(thumbnailFile);
                videoThumbnail.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (FileNotFoundException e) {
                LocalLog.log(e, "com/ymt360/app/mass/tools/activity/MultiMediaPickActivity");
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        LocalLog.log(e, "com/ymt360/app/mass/tools/activity/MultiMediaPickActivity");
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private String thumbnailPathOf(String videoPath) {
        if (videoPath == null) return "";
        // String.replace changes every ".mp4" in the path, e.g. "/d/v.mp4" becomes "/d/v.jpg".
        return videoPath.replace(".mp4", ".jpg");
    }

    /**
     * Shows the recording indicator and starts the tick loop that STATE_READY keeps rescheduling.
     */
    @Override
    public void start() {
        recordingIndicator.setVisibility(View.VISIBLE);
        progressHandler.sendEmptyMessage(STATE_READY);
    }

    @Override
    public void stopOk() {
        progressHandler.sendEmptyMessage(STATE_RECORDING);
        // 本段不足1秒则丢弃，进度回退到上一段结束处
        final int sectionStart = sectionsProgress.getSections().empty() ? 0 : (int) sectionsProgress.getSections().peek();

        // A short segment leaves segmentCount unchanged, so the next recording reuses the same
        // "_n" file name. With the previous end at 25 and a stop at 32, the difference of 7
        // discards the segment and progress returns to 25.
        if (recordedTenths - sectionStart >= 10) {
            segmentCount++;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUndoButton();
                    sectionsProgress.addSections(recordedTenths);
                    LogUtil.info("media", "stopOk");
                    // A kept segment that reaches the maximum length confirms on its own.
                    if (recordedTenths >= maxRecordTime * 10) {
                        MultiMediaPickActivity.this.confirm();
                    }
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recordedTenths = sectionStart;
                    sectionsProgress.setProgress(recordedTenths);
                }
            });
        }

        // Cleared before finishRecording, which sets it again for the merge; a confirm made during
        // the stop resumes here.
        isProcessing = false;
        if (confirmPending) {
            finishRecording();
        }
    }

    /**
     * Rolls progress back to the end of the last kept segment and drops any waiting confirm,
     * closing its progress dialog.
     */
    @Override
    public void stopFail() {
        progressHandler.sendEmptyMessage(STATE_RECORDING);
        recordedTenths = sectionsProgress.getSections().empty() ? 0 : (int) sectionsProgress.getSections().peek();
        sectionsProgress.setProgress(recordedTenths);
        isProcessing = false;
        if (confirmPending) {
            confirmPending = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * When nothing is recording or stopping, the merge starts at once.
     */
    public void confirm() {
        StatServiceUtil.trackEvent(new String[]{"MediaPickPage", "function", "record_confirm", "source", source});
        DialogHelper.showProgressDialog(this);
        // While a stop is still being processed, or a recording is running (it is stopped here),
        // the merge is deferred. stopOk calls finishRecording once confirmPending is set. The
        // progress dialog is shown in both cases and is dismissed in openVideoReview.
        if (isProcessing || (recorder != null && recorder.isRecording())) {
            confirmPending = true;
            if (!isProcessing) {
                isProcessing = true;
                pauseRecorder();
            }
            return;
        }
        finishRecording();
    }

    /**
     * Request 9878 is the video review, 9880 the crop page and 9881 the gallery. Any result other
     * than OK, from any request, posts cancel, which deletes the output file and rebuilds the
     * recorder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 9878) {
                StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "record_2_review_success", "source", source});

                if (data.hasExtra("music_path")) {
                    musicPath = data.getStringExtra("music_path");
                }
                StatServiceUtil.trackEventId("video_record_confirm");
                PhotoItem pictureItem = new PhotoItem(-1, videoPath);
                // Integer seconds, truncated: 45 tenths gives 4.
                pictureItem.setDuration((int) (recordedDuration / 10.0));
                pictureItem.setSelect(true);
                pictureItem.setAlbumType(1); //1视频
                if (!TextUtils.isEmpty(musicPath)) {
                    pictureItem.setMusic_path(musicPath);
                }
                selectedPhotos.clear();
                selectedPhotos.add(pictureItem);
                returnResult();
            } else if (requestCode == 9880) {
                String path = data.getStringExtra(PicCropActivity.cropPath);
                PhotoItem pictureItem = new PhotoItem(-1, path);
                pictureItem.setSelect(true);
                selectedPhotos.clear();
                selectedPhotos.add(pictureItem);
                StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "photo_2_crop_success", "source", source});
                returnResult();
            } else if (requestCode == 9881) {
                StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "record_2_gallery_success", "source", source});
                if (!TextUtils.isEmpty(targetUrl)) {
                    ArrayList<PhotoItem> pictures = (ArrayList<PhotoItem>) data.getSerializableExtra(EXTRA_PICTURES);
                    if (!ListUtil.isEmpty(pictures)) {
                        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "record_2_gallery_success_2_" + targetUrl, "source", source});
                        if ("xunbao".equals(source) || "xunbao_edit".equals(source)) {
                            // Starts the query with "?" when the URL has none and with "&"
                            // otherwise. Only the first picture's fields are sent.
                            if (targetUrl.indexOf("?") == -1) {
                                PluginWorkHelper.jump(targetUrl + "?video_url=" + pictures.get(0).getPath() + "&pic_url=" + pictures.get(0).getPre_path() + "&video_width=" + pictures.get(0).getVideo_w() + "&video_height=" + pictures.get(0).getVideo_h() + "&musicFilePath=" + pictures.get(0).getMusic_path());
                            } else {
                                PluginWorkHelper.jump(targetUrl + "&video_url=" + pictures.get(0).getPath() + "&pic_url=" + pictures.get(0).getPre_path() + "&video_width=" + pictures.get(0).getVideo_w() + "&video_height=" + pictures.get(0).getVideo_h() + "&musicFilePath=" + pictures.get(0).getMusic_path());
                            }
                        } else {
                            // Other sources append the whole list as encoded JSON, starting the
                            // query with "?" when the target URL has none.
                            PluginWorkHelper.jump(targetUrl + (targetUrl.indexOf("?") == -1 ? "?" : "&") + "video_image_list=" + Uri.encode(JsonHelper.toJson(pictures)));
                        }
                        finish();
                    }
                } else {
                    // Without a target URL the gallery's intent is passed back unchanged with
                    // result code 9876.
                    this.setResult(9876, data);
                    finish();
                }
            }

        } else {
            recordingIndicator.post(new Runnable() {
                @Override
                public void run() {
                    cancel();
                }
            });
        }
    }

    /**
     * With a target URL, jumps with the first item's paths, size and music appended as a query.
     * Otherwise it returns the items and video details as extras with result code 9876. Both paths
     * finish the activity.
     */
    private void returnResult() {
        if (!TextUtils.isEmpty(targetUrl)) {
            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "record_2_" + targetUrl, "source", source});
            if (targetUrl.indexOf("?") == -1) {
                PluginWorkHelper.jump(targetUrl + "?video_url=" + selectedPhotos.get(0).getPath() + "&pic_url=" + selectedPhotos.get(0).getPre_path() + "&video_width=" + selectedPhotos.get(0).getVideo_w() + "&video_height=" + selectedPhotos.get(0).getVideo_h() + "&musicFilePath=" + selectedPhotos.get(0).getMusic_path());
            } else {
                PluginWorkHelper.jump(targetUrl + "&video_url=" + selectedPhotos.get(0).getPath() + "&pic_url=" + selectedPhotos.get(0).getPre_path() + "&video_width=" + selectedPhotos.get(0).getVideo_w() + "&video_height=" + selectedPhotos.get(0).getVideo_h() + "&musicFilePath=" + selectedPhotos.get(0).getMusic_path());
            }
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_PICTURES, (Serializable) selectedPhotos);
            intent.putExtra("videoFilePath", videoPath);
            if (!TextUtils.isEmpty(musicPath)) {
                intent.putExtra("musicFilePath", musicPath);
            }
            final String videoPreviewFilePath = thumbnailPathOf(videoPath);

            intent.putExtra("videoPreviewFilePath", videoPreviewFilePath);
            // recordedDuration stays 0 on the photo path, where finishRecording never ran.
            intent.putExtra("videoDurationInSecond", "" + recordedDuration *
                    1.0 / 10);
            intent.putExtra("video_width", videoWidth);
            intent.putExtra("video_height", videoHeight);
            setResult(9876, intent);
            finish();

        }
    }

    /**
     * Removes the current output file, then runs the full initRecorder reset, which makes a new
     * file and recorder.
     */
    public void cancel() {
        deleteOutputFile();
        restartRecorder();
    }

    private void deleteOutputFile() {
        if (outputFile != null) {
            outputFile.delete();
        }
    }

    private void restartRecorder() {
        initRecorder();
    }


    /**
     * Removing the delayed start first means a release within 200 ms cancels the recording. If
     * recording, this requests a stop and isProcessing holds until stopOk or stopFail. If idle
     * with no segments and photos allowed, it takes one photo.
     */
    @Override
    public void pauseOrStop() {
        LogUtil.info("media", "pauseOrStop");
        if (startRunnable != null) {
            cameraPreview.removeCallbacks(startRunnable);
        }

        // 上一次停止尚未完成时忽略
        if (isProcessing || recorder == null) {
            return;
        }

        if (recorder.isRecording()) {
            isProcessing = true;
            pauseRecorder();
        } else if (segmentCount <= 0 && allowPhoto) {   //根据配置加判断是否可以拍照
            // 已经拍过照则不再拍
            if (photoTaken){
                return;
            }
            takePhoto();
        }

    }

    public void takePhoto() {
        try {
            // Set before the call, so a photo that fails also blocks further photos until the next
            // initRecorder.
            photoTaken = true;
            recorder.takePicture(new YmtMediaRecorder.TakePictureCallback() {
                @Override
                public void onError(String error) {
                    // Errors are only logged; selectedPhotos and the screen stay unchanged.
                    Trace.error("take phote error", error, "com/cyrotec/app/mass/tools/activity/MultiMediaPickActivity$15");
                }

                @Override
                public void onSuccess(String imagePath) {
                    StatServiceUtil.trackEvent(new String[]{"MediaPickPage", "function", "take_photo_confirm", "source", source});
                    PhotoItem photoItem = new PhotoItem(-1, imagePath);
                    photoItem.setSelect(true);
                    handlePhotoResult(photoItem);

                }
            });
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/ymt360/app/mass/tools/activity/MultiMediaPickActivity");
            Trace.error("take phote error", throwable.getMessage(), "com/ymt360/app/mass/tools/activity/MultiMediaPickActivity");
            throwable.printStackTrace();
        }
    }

    /**
     * 处理拍照后结果
     *
     * @param photoItem
     */
    private void handlePhotoResult(PhotoItem photoItem) {
        // With cropping, the result arrives later through request 9880; without it, the photo is
        // returned at once.
        if (needCrop) {
            cropPhoto(photoItem);
        } else {
            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "photo_success", "source", source});
            selectedPhotos.clear();
            selectedPhotos.add(photoItem);
            returnResult();
        }
    }

    /**
     * 裁剪图片
     *
     * @param photoItem
     */
    private void cropPhoto(PhotoItem photoItem) {
        if (selectedPhotos == null) {
            ToastUtil.show("拍照出错");
            Trace.warn("takePhoto need crop image but result image list is empty", "com/ymt360/app/mass/tools/activity/MultiMediaPickActivity");
            return;
        }
        //裁剪
        if (needCrop && photoItem.getAlbumType() == 0) {
            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "photo_2_crop", "source", source});
            PluginWorkHelper.jumpForResult("ymtpage://com.cyrotec.app.mass/crop_picture?crop_input_source=" + photoItem.getPath(), 9880);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/mass/tools/activity/MultiMediaPickActivity");
        switch (v.getId()) {
            // The toggle is registered but takes no action.
            case R.id.record_toggle:
                break;
            case R.id.switch_camera:
                // Assumes a recorder exists; releaseRecorder leaves it null until initRecorder or
                // startRecord creates another.
                recorder.switchCamera();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Nulls the recorder so startRecord and initRecorder build a new one, and detaches the
     * preview's listeners from the old one.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            LogUtil.info("media", "stopRecoder");
            recorder.stopShower();
            recorder.release();
            recorder = null;
        }
        if (cameraPreview != null) {
            cameraPreview.removeAllListner();
        }
    }

    @Override
    public void startRecord() {
        // Refused while a stop or merge is in progress, and when initRecorder never set a path.
        if (isProcessing || videoPath == null) {
            return;
        }
        StatServiceUtil.trackEventId("video_record");
        // Captured now, so the delayed start writes to the file for the current segment index.
        final String updatedOutputPath = videoPath.replace(".mp4", "_" + segmentCount + ".mp4");
        if (recorder == null) {
            recorder = new YmtMediaRecorder(previewWidth, previewHeight, this);
        }
        if (recorder.isRecording()) {
            return;
        }
        // With video disabled nothing starts, and a tap still reaches pauseOrStop as a photo.
        if (allowVideo) {
            startRunnable = new Runnable() {
                @Override
                public void run() {
                    recorder.startRecord(updatedOutputPath);
                }
            };
            cameraPreview.postDelayed(startRunnable, START_DELAY_MS);
        }
    }

    private void pauseRecorder() {
        if (recorder != null && recorder.isRecording()) {
            recorder.stopRecord();
        }
    }

    @Override
    public void onDestroy() {
        // Pending ticks and the delayed start are removed before release, so neither runs against
        // a released recorder.
        if (progressHandler != null) {
            progressHandler.removeMessages(STATE_READY);
            progressHandler.removeMessages(STATE_DONE);
            progressHandler.removeMessages(STATE_RECORDING);
        }
        if (startRunnable != null && cameraPreview != null) {
            cameraPreview.removeCallbacks(startRunnable);
        }
        releaseRecorder();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        // The lifecycle and key overrides add monitoring calls around super and have no behaviour
        // of their own.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
