/*
 * Small-screen player page for a video given as a local path or a URL. onCreate reads the intent
 * extras, creates a MediaPlayer for the shared VideoPlayerManager, and sets up the views and
 * surface callbacks. It then either plays a local file at once or downloads the remote one to the
 * video cache and plays it when the download completes. Package-private fields such as
 * playbackReady, wasPlayingBeforePause and playingPosition carry playback state between the
 * listener classes. Recorded and supply videos offer a confirmed delete, which either removes the
 * local file and returns a result, or posts a delete event.
 */
package com.cyrotec.app.mass.tools.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.business.common.manager.EventManagerHelper;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.media.manager.VideoPlayerManager;
import com.cyrotec.app.imageloadder.ImageConstants;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.mass.tools.ToolsActivity;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.DisplayUtil;

import java.io.File;

/**
 * 播放视频(小屏)
 */
@PageName("播放视频-小屏|视频播放页面-小屏")
@PageID("page_video_player")
public class VideoPlayerActivity extends ToolsActivity implements View.OnClickListener {

    /**
     * Intent extra keys. KEY_VIDEO_FILE_TYPE carries the type as a string, which onCreate parses
     * into one of the VIDEO_TYPE_ values.
     */
    private static final String KEY_FILE_PATH_OR_URL = "filePathOrUrl";
    private static final String KEY_VIDEO_FILE_TYPE = "videoFileType";
    /**
     * Read with a default of true, so deletion stays allowed unless the caller passes false;
     * getIntent2Me never sets this extra.
     */
    private static final String KEY_SUPPORT_DELETE = "video_support_delete";
    private static final String KEY_PREVIEW_IMG_URL = "videoPreviewImgUrl";

    /**
     * Optional source page; the four-argument getIntent2Me passes an empty string here.
     */
    private static final String KEY_PAGE_FROM = "page_from";

    /**
     * KEY_PAGE_FROM values that onDeleteConfirmed and onDeletedVideo branch on.
     */
    private static final String PAGE_FROM_USER_INFO_EDIT = "from_user_info_edit_page"
            ;

    private static final String PAGE_FROM_TOP_LINE = "top_line";

    private static final int DEFAULT_TYPE = 0;

    private static final int MAX_PROGRESS = 100;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * RECORDED and LOCAL are treated as local files and played at once. REMOTE and SUPPLY are
     * replaced by a cached copy if one exists, and downloaded otherwise. REMOTE is also the
     * fallback when the type extra is missing or not a number.
     */
    public static final int VIDEO_TYPE_RECORDED = 1;

    public static final int VIDEO_TYPE_REMOTE = 2;

    public static final int VIDEO_TYPE_LOCAL = 3;

    public static final int VIDEO_TYPE_SUPPLY = 4;

    /**
     * Result extra; VideoPlayerActivity$12 writes the same literal.
     */
    public static final String KEY_HAS_REMOVED_RECORDED = "has_removed_recorded";

    public static final int DEFAULT_FLAG = 0x00000080;

    /**
     * Shared singleton. startPageEvent gives it this page's MediaPlayer, and onDestroy calls its
     * release.
     */
    VideoPlayerManager playerManager = VideoPlayerManager.getInstance();

    ImageView previewImage;
    ProgressBar progressBar;
    FrameLayout replayLayout;

    /**
     * Starts as the intent's path or URL. It is replaced by a local path when a cached copy is
     * found or the download completes, and originalUrl then keeps the URL.
     */
    String filePathOrUrl;
    String originalUrl;

    /**
     * Created in startPageEvent, which onCreate calls before endPageEvent registers the surface
     * callbacks that use it.
     */
    MediaPlayer mediaPlayer;

    SurfaceView surfaceView;
    /**
     * Reused by the preview-image and prepared callbacks for their aspect-fitted layouts.
     */
    FrameLayout.LayoutParams previewLayoutParams;

    /**
     * True from the prepared callback until the first completion under VideoPlayerActivity$7.
     */
    boolean playbackReady = false;

    /**
     * Video size read when the player is prepared. A value of 0 means unknown and keeps playback
     * from starting.
     */
    int videoHeight;
    int videoWidth;

    private FrameLayout.LayoutParams surfaceLayoutParams;

    private Button deleteButton;

    private String previewImgUrl;

    private int videoFileType;
    private boolean supportDelete = true;
    private String pageFrom;
    /**
     * True when the video plays from a local file: one given as local, found in the cache, or
     * downloaded.
     */
    boolean hasLocalFile;
    /**
     * Together with playingPosition, lets the surface callbacks and the Cancel button resume from
     * where playback was paused.
     */
    boolean wasPlayingBeforePause;
    /**
     * Position in milliseconds, as returned by MediaPlayer.getCurrentPosition.
     */
    int playingPosition;
    /**
     * Set only by deleteRecordedVideo, which deletes this file. onDeletedVideo also tries to delete it.
     */
    private File pendingDeleteFile;

    public NBSTraceUnit traceUnit;

    // 供监听器类调用私有方法
    static void callOnDeleteConfirmed(VideoPlayerActivity activity, File file) {
        activity.onDeleteConfirmed(file);
    }

    /**
     * Used by VideoPlayerActivity$4 once the download has completed.
     */
    static void callLoadVideoSource(VideoPlayerActivity activity, String filePath) {
        activity.loadVideoSource(filePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the PatchProxy redirect handles onCreate, the whole body, super.onCreate included,
        // is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5520, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // startTracing pairs with activityCreateEndIns at the end of this method.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_video_player);

        filePathOrUrl = getIntent().getStringExtra(KEY_FILE_PATH_OR_URL);
        pageFrom = getIntent().getStringExtra(KEY_PAGE_FROM);
        try {
            // getStringExtra returns null when the extra is missing, and Integer.parseInt then
            // throws NumberFormatException. That and non-numeric text both fall back to
            // VIDEO_TYPE_REMOTE. Example: "1" gives VIDEO_TYPE_RECORDED, "abc" gives
            // VIDEO_TYPE_REMOTE.
            videoFileType = Integer.parseInt(getIntent().getStringExtra(KEY_VIDEO_FILE_TYPE));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/VideoPlayerActivity");
            videoFileType = VIDEO_TYPE_REMOTE;
        }
        try {
            supportDelete = getIntent().getBooleanExtra(KEY_SUPPORT_DELETE, true);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/VideoPlayerActivity");
            supportDelete = true;
        }
        previewImgUrl = getIntent().getStringExtra(KEY_PREVIEW_IMG_URL);

        // Short-circuit order matters: getPageInfo runs only for the other types, and it may
        // replace filePathOrUrl with a cached local path.
        hasLocalFile = videoFileType == VIDEO_TYPE_RECORDED || videoFileType == VIDEO_TYPE_LOCAL
                || getPageInfo();

        // The player has to exist before endPageEvent, because the surface callbacks registered
        // there call setDisplay on it.
        startPageEvent();
        endPageEvent();

        // Local files are loaded and scheduled now. Otherwise the video is downloaded, and
        // VideoPlayerActivity$4 makes the same two calls on completion.
        if (hasLocalFile) {
            loadVideoSource(filePathOrUrl);
            dispatchBackToFragments();
        } else {
            isLowMemoryDevice();
        }


        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 网络视频已有本地缓存时改用本地文件
     *
     * @return 是否找到本地文件
     */

    private boolean getPageInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5521, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Only SUPPLY and REMOTE are looked up. For them, a non-null path from
        // StringUtil.findExistingImagePath becomes the new filePathOrUrl. Any other type returns
        // false without a lookup.
        if ((videoFileType == VIDEO_TYPE_SUPPLY || videoFileType == VIDEO_TYPE_REMOTE)) {
            String localFilePath = StringUtil.findExistingImagePath(filePathOrUrl);
            if (localFilePath != null) {
                // originalUrl is set only here and on download completion, so it stays null for
                // videos that were local from the start.
                originalUrl = filePathOrUrl;
                filePathOrUrl = localFilePath;
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * 初始化播放器
     */

    private void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5522, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mediaPlayer = new MediaPlayer();

        // reset leaves a new player in the Idle state, where setDataSource is allowed.
        mediaPlayer.reset();

        // The stream type is set before any prepare, which is when it takes effect.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        playerManager.setMediaPlayer(mediaPlayer);

    }

    /**
     * 初始化视图
     */

    private void endPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5523, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //屏幕全宽、高度按视频按比例缩放
        surfaceLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getScreenWidth() * VideoPlayerManager.getConfiguredHeight() / VideoPlayerManager.getConfiguredWidth());
        surfaceLayoutParams.gravity = Gravity.CENTER;

        deleteButton = findViewById(R.id.delete_btn);

        View closeButton = findViewById(R.id.iv_video_preview_close);
        closeButton.setOnClickListener(new VideoPlayerActivity$1(this));
        View titleBar = findViewById(R.id.titleBar);
        titleBar.setVisibility(View.GONE);

        // The delete button is visible only for RECORDED or SUPPLY videos and only when
        // KEY_SUPPORT_DELETE is not false; its click listener is set either way.
        boolean showDelete = (videoFileType == VIDEO_TYPE_RECORDED || videoFileType == VIDEO_TYPE_SUPPLY);
        if (showDelete && supportDelete) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        deleteButton.setOnClickListener(this);

        replayLayout = findViewById(R.id.fl_replay);
        replayLayout.setVisibility(View.GONE);
        replayLayout.setOnClickListener(this);

        previewImage = findViewById(com.cyrotec.app.R.id.iv_preview);
        previewImage.setVisibility(View.GONE);
        // Preview and surface start with the same layout params; the later callbacks replace them
        // separately once the real size is known.
        previewImage.setLayoutParams(surfaceLayoutParams);
        previewImage.setOnClickListener(this);

        progressBar = findViewById(R.id.progress_horizontal);
        progressBar.setVisibility(View.GONE);

        surfaceView = findViewById(R.id.vv_video_preview);
        surfaceView.setLayoutParams(surfaceLayoutParams);
        // This callback pauses and resumes playback as the surface is destroyed and recreated.
        surfaceView.getHolder().addCallback(new VideoPlayerActivity$2(this));

        // Only REMOTE videos load a preview image, from the URL in KEY_PREVIEW_IMG_URL.
        if (videoFileType == VIDEO_TYPE_REMOTE) {
            ImageLoader.getInstance().displayImage(previewImgUrl, previewImage, new VideoPlayerActivity$3(this));
        }
    }

    /**
     * 网络视频未缓存时，先把视频下载后再播放
     */

    private void isLowMemoryDevice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5524, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //创建本地视频文件目录
        File folder = new File(ImageConstants.cachedVideosDir);
        // mkdirs also creates any missing parent folders.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File videoFile = new File(folder, filePathOrUrl.substring(filePathOrUrl.lastIndexOf(File.separator) + 1));
        // The listener gets the target file so it can play or remove it when the task ends.
        YmtDownLoad.getInstance().create(filePathOrUrl, 2)
                .setPath(videoFile.getAbsolutePath())
                .setListener(new VideoPlayerActivity$4(this, videoFile)).startTask();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        // The title bar is hidden again on every resume, as well as in endPageEvent.
        findViewById(R.id.titleBar).setVisibility(View.GONE);

        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void loadVideoSource(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 5526, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // setDataSource throws IllegalStateException if a source was already set, or
            // IOException for an unreadable path. Either way a toast is posted and the page
            // closes.
            mediaPlayer.setDataSource(filePath);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/VideoPlayerActivity");
            // The null check skips the toast when there is no preview view to post it on.
            if (previewImage != null) {
                previewImage.post(new VideoPlayerActivity$5(this));
            }
            finish();
            return;
        }

        // The listeners are set only after a successful setDataSource. This method neither
        // prepares nor starts the player; that is left to the playerManager.play call scheduled by
        // dispatchBackToFragments.
        mediaPlayer.setOnPreparedListener(new VideoPlayerActivity$6(this));

        mediaPlayer.setOnCompletionListener(new VideoPlayerActivity$7(this));
    }

    /**
     * 检查视频文件并延时开始播放
     */

    final void dispatchBackToFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5527, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // filePathOrUrl must be a local path by now. If no file exists there, a centred toast is
        // shown and the page closes; otherwise play runs after 300 ms.
        File file = new File(filePathOrUrl);
        if (!file.exists()) {
            ToastUtil.showInCenter(getString(R.string.video_file_not_exists));
            finish();
        } else {
            surfaceView.postDelayed(new VideoPlayerActivity$8(this), 300);
        }
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5528, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Player cleanup goes through the shared manager, which received this page's player in
        // startPageEvent.
        playerManager.release();

        super.onDestroy();

    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5529, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/mass/tools/activity/VideoPlayerActivity");
        int id = v.getId();

        switch (id) {
            // Replay hides the overlay, rewinds to 0 and starts. The completion listener is then
            // replaced by VideoPlayerActivity$9, which shows the overlay after every later end.
            case R.id.fl_replay:
                StatServiceUtil.trackEvent("video_replay");
                replayLayout.setVisibility(View.GONE);
                if (mediaPlayer != null) {
                    // Pausing first means a click during playback restarts from the beginning.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();

                    mediaPlayer.setOnCompletionListener(new VideoPlayerActivity$9(this));
                }

                break;
            case R.id.delete_btn:
                // Opens the delete confirmation; the button is visible only for RECORDED and
                // SUPPLY videos.
                notifyFragmentsDestroyed();
                break;

            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 删除录制视频确认提示框
     */

    private void notifyFragmentsDestroyed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5530, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Playback is paused and its position stored before the dialog, so Cancel
        // (VideoPlayerActivity$10) can resume from there.
        wasPlayingBeforePause = mediaPlayer.isPlaying();
        if (wasPlayingBeforePause) {
            mediaPlayer.pause();
            playingPosition = mediaPlayer.getCurrentPosition();
        }
        final File file = new File(filePathOrUrl);

        // The dialog is shown only while the window is active. A missing file gives a toast and no
        // dialog, and playback stays paused.
        if (file.exists() && getWindow().isActive()) {
            AlertDialog.Builder DeleteConfirmDialog = new AlertDialog.Builder(this);
            // Not cancelable, so the dialog closes only through Delete or Cancel.
            DeleteConfirmDialog
                    .setMessage(getString(R.string.delete_confirm))
                    .setPositiveButton(getString(R.string.delete), new VideoPlayerActivity$11(this, file))
                    .setNegativeButton(getString(R.string.cancel), new VideoPlayerActivity$10(this)).setCancelable(false)
                    .show();

        } else {
            ToastUtil.show((CharSequence) getString(R.string.video_file_not_exists));
        }
    }

    private void onDeleteConfirmed(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 5531, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }

        // RECORDED deletes the file locally. SUPPLY opened from the user-info edit page posts a
        // "user" delete event and keeps the page open. SUPPLY opened from top line deletes
        // locally, and any other SUPPLY posts a "supply" event and closes at once. Other types do
        // nothing.
        if (videoFileType == VIDEO_TYPE_RECORDED) {
            deleteRecordedVideo(file);
        } else if (videoFileType == VIDEO_TYPE_SUPPLY) {
            if (PAGE_FROM_USER_INFO_EDIT.equals(pageFrom)) {
                // originalUrl is the URL the video was opened with; it is null if filePathOrUrl
                // was never replaced.
                EventManagerHelper.postDeletePublishVideo(originalUrl, "user");
            } else if (PAGE_FROM_TOP_LINE.equals(pageFrom)) {
                deleteRecordedVideo(file);
            } else {
                EventManagerHelper.postDeletePublishVideo(originalUrl, "supply");
                finish();
            }
        }
    }

    /**
     * 删除录制视频
     *
     * @param file 待删除的视频文件
     */

    private void deleteRecordedVideo(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 5532, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }

        StatServiceUtil.trackEvent("video_delete_recorded");

        // The broadcast, carrying the preview image URL, goes out before the file is deleted and
        // whether or not deletion succeeds.
        Intent intent = new YMTIntent();
        intent.setAction("INTENT_REMOVED_RECORDED");
        intent.putExtra("videoPreviewFilePath", previewImgUrl);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // The file is deleted here. If the file no longer exists or cannot be deleted, the page
        // stays open.
        pendingDeleteFile = file;
        if (pendingDeleteFile.exists() && pendingDeleteFile.delete()) {
            ToastUtil.showInCenter(getString(R.string.video_removed));
            // The result and finish follow one second later through VideoPlayerActivity$12.
            deleteButton.postDelayed(new VideoPlayerActivity$12(this), 1000);
        }
    }


    /**
     * 更新预览并删除原记录视频文件
     *
     * @param removed 删除是否成功
     */

    public void onDeletedVideo(Boolean removed) {
        if (PatchProxy.proxy(new Object[]{removed}, this, changeQuickRedirect, false, 5533, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // The Boolean comes from the delete-result event through the event binder. A null value
        // would throw NullPointerException when unboxed here.
        if (removed) {

            // The toast and broadcast here run only if a pending file is set and delete returns
            // true.
            if (pendingDeleteFile != null && pendingDeleteFile.delete()) {
                ToastUtil.show((CharSequence) getString(R.string.video_removed));
                Intent intent = new YMTIntent();
                intent.setAction("INTENT_REMOVED_RECORDED");
                intent.putExtra("videoPreviewFilePath", previewImgUrl);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }

            // Both branches send an INTENT_REMOVED_RECORDED broadcast carrying originalUrl instead
            // of the preview image URL.
            if (PAGE_FROM_USER_INFO_EDIT.equals(pageFrom)) {
                VideoPicPreviewEntity videoPreviewEntity = new VideoPicPreviewEntity();
                videoPreviewEntity.setV_url(originalUrl);
                Intent updateIntent = new YMTIntent();

                updateIntent.putExtra("videoPreviewFilePath", originalUrl);
                updateIntent.setAction("INTENT_REMOVED_RECORDED");
                LocalBroadcastManager.getInstance(this).sendBroadcast(updateIntent);

            } else {
                Intent updateIntent = new YMTIntent();
                updateIntent.putExtra("videoPreviewFilePath", originalUrl);
                updateIntent.setAction("INTENT_REMOVED_RECORDED");
                LocalBroadcastManager.getInstance(this).sendBroadcast(updateIntent);
            }

            // On success the page closes whichever branch ran; on failure it stays open and shows
            // a toast.
            finish();

        } else {
            ToastUtil.show((CharSequence) getString(R.string.video_removed_fail));
        }
    }

    /**
     * 进入视频播放页面调用入口
     *
     * @param videoPath     视频文件路径
     * @param videoFromType 视频类型
     * @param previewImgUrl 视频预览地址
     */

    public static Intent getIntent2Me(Context context, String videoPath, String videoFromType, String previewImgUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, videoPath, videoFromType, previewImgUrl}, null, changeQuickRedirect, true, 5534, new Class[]{Context.class, String.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }

        // Delegates with an empty pageFrom, which matches neither PAGE_FROM value.
        return getIntent2Me(context, videoPath, videoFromType, previewImgUrl, "");
    }

    /**
     * 进入视频播放页面调用入口
     *
     * @param videoPathOrUrl 视频文件地址
     * @param videoFromType  视频类型
     * @param previewImgUrl  视频预览地址
     * @param pageFrom       页面来源
     */

    public static Intent getIntent2Me(Context context, String videoPathOrUrl, String videoFromType, String previewImgUrl, String pageFrom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, videoPathOrUrl, videoFromType, previewImgUrl, pageFrom}, null, changeQuickRedirect, true, 5535, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // videoFromType is stored as a string for onCreate to parse. KEY_SUPPORT_DELETE is not
        // set, so deletion stays allowed by default.
        Intent intent = newIntent(VideoPlayerActivity.class);
        intent.putExtra(KEY_FILE_PATH_OR_URL, videoPathOrUrl);
        intent.putExtra(KEY_VIDEO_FILE_TYPE, videoFromType);
        intent.putExtra(KEY_PREVIEW_IMG_URL, previewImgUrl);
        intent.putExtra(KEY_PAGE_FROM, pageFrom);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 5537, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
            // The key press is only reported to instrumentation; handling is left to the
            // superclass.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Start and stop are reported to NBSApplicationStateMonitor before the superclass method
        // runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
