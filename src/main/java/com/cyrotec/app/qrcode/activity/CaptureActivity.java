/*
 * Runs a barcode scanning screen that decodes either the live camera preview or a picture picked
 * from the album, and returns the decoded text to the caller as the "result_str" extra with
 * RESULT_OK before finishing. The camera is opened in initCamera only once the activity is resumed
 * and the preview surface exists. onResume and surfaceCreated share the hasSurface flag to decide
 * which of them makes that call, and onPause tears the capture handler and camera down again.
 * Album pictures are decoded on an io thread by decodeSelectedPicture, which hands a hit to
 * handleDecode on the main thread and reports misses through the weakly held MyHandler. Most
 * methods first ask PatchProxy whether a replacement is supported and, if so, return without
 * running their own body.
 */
package com.cyrotec.app.qrcode.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.qrcode.InactivityTimer;
import com.cyrotec.app.qrcode.IntentSource;
import com.cyrotec.app.qrcode.camera.CameraManager;
import com.cyrotec.app.qrcode.decode.BitmapDecoder;
import com.cyrotec.app.qrcode.decode.CaptureActivityHandler;
import com.cyrotec.app.qrcode.decode.FinishListener;
import com.cyrotec.app.qrcode.manager.AmbientLightManager;
import com.cyrotec.app.qrcode.manager.BeepManager;
import com.cyrotec.app.qrcode.view.ViewfinderView;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 扫码的地方的类对象，控制和处理整体模块逻辑
 */

@PageName("二维码扫描页|扫描二维码")
@PageID("page_qr_code_capture")
public class CaptureActivity extends YmtComponentActivity implements SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Passed to the PatchProxy.proxy calls in this class; a supported result from such a call
     * makes the method return before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = CaptureActivity.class
        .getSimpleName();//打印log的一个tag，一般是我们操作的对象名

    /**
     * Message codes that uiHandler switches on; MyHandler shows the success toast only when the
     * app reports debug mode, while the failure toast is always shown.
     */
    private static final int MSG_DECODE_SUCCEEDED = 200; //解析成功
    private static final int MSG_DECODE_FAILED = 300; //解析失败

    private CameraManager cameraManager;// 摄像头管理
    private CaptureActivityHandler captureHandler;
    /**
     * Result held back by sendDecodeResult until a capture handler exists to receive it; it is
     * cleared after each delivery.
     */
    private Result lastResult;//最后结果集
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;//是否已有surface
    private IntentSource intentSource;
    /**
     * Built from the "format" extra in onCreate and handed to each capture handler made in
     * initCamera.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private ViewfinderView viewfinderView;
    private AmbientLightManager ambientLightManager;
    /**
     * Toggled by the flash button; it records the state last requested, even when no camera
     * manager was there to apply it.
     */
    private boolean flashOn;
    /**
     * Result shown by handleDecode; while non-null, the back key restarts the preview instead of
     * leaving, and getPageInfo clears it.
     */
    private Result decodeResult;
    private TextView titleView;
    /**
     * Path of the album picture being scanned, written on the io thread by decodeSelectedPicture.
     */
    private String photoPath;
    private static final int RESULT_CODE_BASE = 100;

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper; messages sent from the io thread are handled on the main thread, where toasts can be
     * shown.
     */
    private Handler uiHandler = new MyHandler(this);

    /**
     * Keeps only a weak reference to the activity, so queued messages do not keep a finished
     * screen alive; each message shows at most one toast.
     */
    static class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<Activity> activityRef;

        public MyHandler(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9715, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_DECODE_SUCCEEDED:
                    if (BaseYMTApp.getApp().isDebug()) {
                        Toast.makeText(activityRef.get(), "解析成功，结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_DECODE_FAILED: {
                    Toast.makeText(activityRef.get(), "解析图片失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            super.handleMessage(msg);
        }
    }

    public NBSTraceUnit nbsTraceUnit;

    @Override
    public void onCreate(Bundle icicle) {
        if (PatchProxy.proxy(new Object[]{icicle}, this, changeQuickRedirect, false, 9694, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(icicle);
        // Keeps the screen lit while the camera preview runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture);

        // The "format" extra narrows decoding to one family of codes; for example, "UPC" adds
        // UPC_A, UPC_E and UPC_EAN_EXTENSION. A missing or empty extra leaves decodeFormats null,
        // and an unrecognized value leaves it as an empty list.
        String formats = getIntent().getStringExtra("format");
        if (!TextUtils.isEmpty(formats)) {
            decodeFormats = new ArrayList<>();
            switch (formats) {
                case "QRCode":
                    //返回二维码
                    decodeFormats.add(BarcodeFormat.QR_CODE);
                    break;
                case "Codabar":
                    //返回格式化的一维码 Codabar
                    decodeFormats.add(BarcodeFormat.CODABAR);
                    break;
                case "DataMatrix":
                    //返回二维码DataMatrix
                    decodeFormats.add(BarcodeFormat.DATA_MATRIX);
                    break;
                case "UPC":
                    decodeFormats.add(BarcodeFormat.UPC_A);
                    decodeFormats.add(BarcodeFormat.UPC_E);
                    decodeFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
                    break;
                case "EAN":
                    //返回格式化的一维码 EAN
                    decodeFormats.add(BarcodeFormat.EAN_8);
                    decodeFormats.add(BarcodeFormat.EAN_13);
                    decodeFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
                    break;
                case "ITF":
                    //返回格式化的一维码 ITF
                    decodeFormats.add(BarcodeFormat.ITF);
                    break;
                case "Code":
                    //返回格式化的一维码 Code
                    decodeFormats.add(BarcodeFormat.CODE_39);
                    decodeFormats.add(BarcodeFormat.CODE_93);
                    decodeFormats.add(BarcodeFormat.CODE_128);
                    break;
                case "MaxiCode":
                    //返回MaxiCode
                    decodeFormats.add(BarcodeFormat.MAXICODE);
                    break;
                case "PDF417":
                    //返回二维码PDF417
                    decodeFormats.add(BarcodeFormat.PDF_417);
                    break;
                case "Aztec":
                    //返回Aztec
                    decodeFormats.add(BarcodeFormat.AZTEC);
                    break;
            }
        }

        // Starts without a surface; either surfaceCreated or onResume opens the camera later.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        ambientLightManager = new AmbientLightManager(this);

        findViewById(R.id.btn_album).setOnClickListener(this);
        findViewById(R.id.btn_flash).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        // Falls back to the default caption when the caller passes no "title".
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            titleView.setText("扫码");
        } else {
            titleView.setText(title);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // A new CameraManager is made on every resume because onPause closed the previous one's
        // driver, and the viewfinder is pointed at the new one.
        cameraManager = new CameraManager(getApplication());//初始化摄像头管理类
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        // Cleared so initCamera builds a fresh capture handler and no result from before the
        // pause counts as showing.
        captureHandler = null;
        decodeResult = null;

        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            //设置SurfaceView不维护自己的缓冲区，而是等待屏幕的渲染引擎将内容推送到用户面前
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            //添加一个SurfaceHolder.Callback回调接口
            surfaceHolder.addCallback(this);
        }

        // The beep, ambient light and inactivity helpers are restarted here to match their
        // shutdown in onPause; the light manager gets the fresh camera manager.
        beepManager.updatePrefs();
        ambientLightManager.start(cameraManager);
        inactivityTimer.onResume();

        // Reset on every resume, and nothing shown here changes it, so the back-key branch in
        // onKeyDown sees NONE.
        intentSource = IntentSource.NONE;
        characterSet = null;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The capture handler is stopped before the camera driver is closed, and it is nulled so
        // the next initCamera builds another.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.stop();
        beepManager.close();

        if (cameraManager != null) {
            cameraManager.closeDriver();// 关闭摄像头
        }
        // Without a surface, the callback added in onResume is removed so a late surfaceCreated
        // cannot open the camera while paused; with a surface, it stays so that surfaceDestroyed
        // still clears hasSurface.
        if (!hasSurface) {//释放surfaceview
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The inactivity timer lives from onCreate until here, while onPause and onResume only
        // suspend and resume it.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 9698, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        switch (keyCode) {
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                // Handle these events so they don't launch the Camera app
                //处理这些事件，以免他们不推出摄像头应用程序
                return true;
            // Volume keys are forwarded to the camera manager, if there is one, and returning true
            // keeps them from the default key handling.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (cameraManager != null)
                    cameraManager.handleVolumeDown();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (cameraManager != null)
                    cameraManager.handleVolumeUp();
                return true;

            // Back with a shown result only restarts the preview, with no delay, and is consumed;
            // in every other case it falls through to the default handling, which leaves the
            // screen.
            case KeyEvent.KEYCODE_BACK:
                if (intentSource == IntentSource.NONE) {
                    if (decodeResult != null) {
                        restartPreviewAfterDelay(0L);//延迟执行
                        return true;
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 9699, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancelled pickers are ignored, and only the album's answer is handled: the media picker
        // that the album button opens answers 9877 with result code 9876.
        if ((resultCode != Activity.RESULT_OK) && resultCode != 9876) {
            return;
        }

        // Both album request codes take the same path: the picture is decoded on an io thread,
        // then the progress dialog opened here is dismissed on the main thread.
        switch (requestCode) {
            case TakePhotoManager.REQUEST_MULTI_PICK:
            case TakePhotoManager.REQUEST_GALLERY:
                showProgressDialog();
                Observable.just("").subscribeOn(Schedulers.io())
                    .map(s -> decodeSelectedPicture(intent, s))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> onPictureDecodeDone(s), e -> {
                        onPictureDecodeDone(null);
                        uiHandler.sendEmptyMessage(MSG_DECODE_FAILED);
                    });
                break;
        }
    }

    /**
     * Runs on an io thread, so toasts go through runOnUiThread or uiHandler. Returns the scanned
     * path, or null when the intent or its "pictures" list is missing or no picture fits.
     */
    private String decodeSelectedPicture(Intent data, String seed) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, seed}, this, changeQuickRedirect, false, 9710, new Class[]{Intent.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Without result data there is nothing to scan, and null is passed on to
        // onPictureDecodeDone.
        if (data == null) {
            return null;
        }
        ArrayList<PhotoItem> list = (ArrayList<PhotoItem>) data
            .getSerializableExtra("pictures");

        // A missing "pictures" list means nothing was chosen; the toast is posted to the main
        // thread because this runs on an io thread.
        if (list == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9714, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtil.show(BaseYMTApp.getApp().getString(R.string.no_photo_selected));
                }
            });
            return null;
        }

        ArrayList<String> allList = new ArrayList<>();


        // Only the first picture whose album type is 0 and whose file exists is scanned. If none
        // matches, the decode is reported as failed.
        photoPath = null;
        // For example, in a list where the first item has album type 1, the second has type 0 but
        // a missing file, and the third has type 0 with an existing file, the third is scanned.
        for (PhotoItem photoItem : list) {
            if (photoItem.getAlbumType() == 0 && new File(photoItem.getPath()).exists()) {
                photoPath = photoItem.getPath();
                break;
            }
        }
        if (photoPath == null) {
            uiHandler.sendEmptyMessage(MSG_DECODE_FAILED);
            return null;
        }

        //具体的扫二维码的方法执行
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode loads no pixels and only fills
        // options.outHeight.
        options.inJustDecodeBounds = true;
        Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeFile(photoPath, options);
        options.inJustDecodeBounds = false;
        // The sample size is the height divided by 200, truncated. A picture 1000 pixels tall
        // gives 5, which BitmapFactory lowers to the power of two 4. Anything under 200 pixels
        // tall gives 0, which is raised to 1.
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        bmp = NBSBitmapFactoryInstrumentation.decodeFile(photoPath, options);
        // BitmapDecoder scans the scaled bitmap. A hit goes to handleDecode on the main thread
        // with a scale factor of 0, and handleDecode then finishes the activity.
        BitmapDecoder decoder = new BitmapDecoder(this);
        Result rawResult = decoder.decode(bmp);
        if (rawResult != null) {
            final Bitmap resultBitmap = bmp;
            runOnUiThread(() -> handleDecode(rawResult, resultBitmap, 0));
        } else {
            // A miss shows the failure toast through uiHandler.
            Message message = uiHandler.obtainMessage();
            message.what = MSG_DECODE_FAILED;
            uiHandler.sendMessage(message);
        }
        // The path is returned whether or not a code was found in it.
        return photoPath;
    }

    /**
     * Runs on the main thread after the io work ends; it ignores the path and only closes the
     * progress dialog opened in onActivityResult.
     */
    private void onPictureDecodeDone(String scannedPath) {
        if (PatchProxy.proxy(new Object[]{scannedPath}, this, changeQuickRedirect, false, 9709, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissProgressDialog();
    }


    /**
     * Size and format changes are ignored; the camera is set up only from surfaceCreated or
     * onResume.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //在创建时激发，一般在这里调用画图的线程。
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 9700, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null holder is only logged here; initCamera then throws IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag keeps a repeated callback from opening the camera twice, and it tells onResume
        // that the surface already exists.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * Only the flag is cleared here; the camera itself is released in onPause.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     *
     * @param rawResult   The contents of the barcode.二维码内容
     * @param scaleFactor amount by which thumbnail was scaled
     * @param barcode     A greyscale bitmap of the camera data which was decoded.
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        if (PatchProxy.proxy(new Object[]{rawResult, barcode, new Float(scaleFactor)}, this, changeQuickRedirect, false, 9701, new Class[]{Result.class, Bitmap.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Counts the scan as activity for the inactivity timer and keeps the result, so the back
        // key knows one is showing.
        inactivityTimer.onActivity();
        decodeResult = rawResult;

        viewfinderView.drawResultBitmap(barcode);

        beepManager.playBeepSoundAndVibrate();
        Intent intent = new Intent();
        // ZXing's ResultParser turns the raw result into a typed result, and its string form is
        // returned as "result_str"; the activity then finishes, so the starting activity receives
        // it as the activity result.
        intent.putExtra("result_str", ResultParser.parseResult(rawResult).toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Asks the capture handler, if one exists, to restart the preview after delayMS milliseconds.
     * It then shows the viewfinder and clears decodeResult at once through getPageInfo, even when
     * there is no handler.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (PatchProxy.proxy(new Object[]{new Long(delayMS)}, this, changeQuickRedirect, false, 9702, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview,
                    delayMS);
        }
        getPageInfo();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while paused and until initCamera has built the handler.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewfinderView.setVisibility(View.VISIBLE);
        decodeResult = null;
    }

    public void drawViewfinder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewfinderView.drawViewfinder();

    }

    /**
     * Initialize the camera.
     *
     * @param surfaceHolder The surface object which the camera will draw camera预览在SurfaceHolder。
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 9705, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        // After the driver opens, the capture handler is built only if none exists yet.
        // sendDecodeResult(null, null) then delivers any result held in lastResult.
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);

            }
            sendDecodeResult(null, null);

        } catch (IOException ioe) {
            LocalLog.log(ioe, "com/ymt360/app/qrcode/activity/CaptureActivity");
            Log.w(TAG, ioe);
            startPageEvent();
        } catch (RuntimeException e) {
            LocalLog.log(e, "com/ymt360/app/qrcode/activity/CaptureActivity");
            Log.w(TAG, "Unexpected error initializing camera", e);
            startPageEvent();
        }
    }

    /**
     * Sends a result to the capture handler as a decode_succeeded message, or holds it in
     * lastResult while no handler exists. Without a handler, the argument replaces lastResult even
     * when it is null. With a handler, a non-null argument replaces the held result, any held
     * result is sent, and lastResult is then cleared. For example, a result R stored earlier
     * followed by a call with (null, null) sends R.
     */
    private void sendDecodeResult(Bitmap bitmap, Result decodeResult) {
        if (PatchProxy.proxy(new Object[]{bitmap, decodeResult}, this, changeQuickRedirect, false, 9706, new Class[]{Bitmap.class, Result.class}, Void.TYPE).isSupported) {
            return;
        }
        if (captureHandler == null) {
            lastResult = decodeResult;
            return;
        }
        if (decodeResult != null) {
            lastResult = decodeResult;
        }
        if (lastResult != null) {
            Message message = Message.obtain(captureHandler, R.id.decode_succeeded, lastResult);
            captureHandler.sendMessage(message);
        }

        lastResult = null;
    }


    /**
     * Shows the camera-failure message; its OK button and cancelling the dialog both go to a
     * FinishListener for this activity.
     */
    private void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9708, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/qrcode/activity/CaptureActivity");
        // The album button opens the picker with REQUEST_GALLERY, and the chosen picture comes
        // back through onActivityResult.
        if (v.getId() == R.id.btn_album) {
            // The picker answers under its own request code (REQUEST_MULTI_PICK), which
            // onActivityResult handles beside REQUEST_GALLERY.
            PluginWorkHelper.openPermissionAlbum("1", false, TakePhotoManager.REQUEST_GALLERY);
        } else if (v.getId() == R.id.btn_flash) {
            // The flash button toggles the torch on the current camera manager; flashOn flips even
            // when there is none, so the next press requests the opposite state.
            if (flashOn) {
                if (cameraManager != null) {
                    cameraManager.setTorch(false);
                }
                flashOn = false;
            } else {
                if (cameraManager != null)
                    cameraManager.setTorch(true);
                flashOn = true;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only wraps the superclass call in the restart tracing calls.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The start and stop callbacks only report the activity to the state monitor around the
        // superclass call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
