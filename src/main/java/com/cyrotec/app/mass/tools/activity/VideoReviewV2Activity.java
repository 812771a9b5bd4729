/*
 * Plays a recorded or chosen video for review in a full-screen page, lets the user optionally pick
 * background music, and returns RESULT_OK to the caller on confirm, adding the music file path
 * when one is on disk. Callers build the launch Intent with getIntent2Me; onCreate reads those
 * extras, binds views through getPageInfo, then loadVideo and dispatchBackToFragments start the
 * video. One MediaPlayer field holds the background music and is kept in step with the video: the
 * replay overlay restarts both from zero, while startPageEvent shows the overlay and rewinds the
 * music. Most methods and callbacks first ask PatchProxy whether a patch handles the call and, if
 * so, return its result instead of running the body.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.mass.tools.ToolsActivity;
import com.cyrotec.app.mass.tools.apiEntity.MusicEntity;
import com.cyrotec.app.mass.tools.common.FileUtils;
import com.cyrotec.app.mass.tools.view.MusicChooseDialog;
import com.cyrotec.app.mass.tools.view.YmtVideoView;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.io.File;
import java.io.IOException;

@PageName(value = "播放视频-小屏|视频播放页面-小屏")
@PageID(value = ("page_video_review"))
public class VideoReviewV2Activity extends ToolsActivity implements View.OnClickListener {
    /**
     * Passed to each PatchProxy.proxy guard in this class, which uses it to decide whether a patch
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Boolean extra keys written by getIntent2Me and read in onCreate to show the GIF and music
     * buttons and to relabel the back button.
     */
    private static final String EXTRA_ADD_GIF = "add_gif";
    private static final String EXTRA_ADD_BGM = "add_bgm";
    private static final String EXTRA_FROM_EDIT = "from_edit";
    /**
     * Key of the result extra that the confirm button sets to the selected music's local file
     * path.
     */
    public static final String EXTRA_MUSIC_PATH = "music_path";

    /**
     * Bound in getPageInfo, which onCreate calls before loadVideo, because loadVideo sets the path
     * and listeners on this view.
     */
    YmtVideoView videoView;
    /**
     * Pixel sizes read from the px_480 and px_270 dimension resources in getPageInfo.
     */
    private int coverWidth;
    private int coverHeight;
    /**
     * Overlay shown when playback ends; clicking it restarts video and music together, and
     * onSelect clicks it in code once new music is prepared.
     */
    FrameLayout replayLayout;
    /**
     * Hidden in onCreate and in dispatchBackToFragments; a click on it is routed through onClick
     * to dispatchBackToFragments.
     */
    private FrameLayout endLayout;
    /**
     * Value of the filePathOrUrl extra, passed to setVideoPath as is; endPageEvent checks it as a
     * local File.
     */
    private String filePath;
    private String previewImgUrl;
    /**
     * Shown in the duration label with 秒 appended and never parsed, so a missing extra shows as
     * "null秒".
     */
    private String videoDuration;
    private TextView durationView;
    /**
     * Video position saved in onPause and restored in onResume; it starts at 0, so the first
     * onResume seeks to the start.
     */
    private int playPosition;

    private static final String EXTRA_FILE_PATH_OR_URL = "filePathOrUrl";
    private static final String EXTRA_PREVIEW_IMG_URL = "videoPreviewImgUrl";
    private static final String EXTRA_VIDEO_TIME = "video_time";
    public static final String EXTRA_HAS_REMOVED_CONFIRMED = "has_removed_comfirmed";

    private static final String EXTRA_SOURCE = "source";
    /**
     * Passed as the "source" parameter of the stat events and also chooses the confirm button
     * background.
     */
    String source;
    private View bgmView;
    /**
     * Created on the first click of the music button and reused afterwards, so its listener stays
     * in place for the activity's lifetime.
     */
    MusicChooseDialog musicChooseDialog;
    private View gifView;
    /**
     * Background music player; each new pick stops and releases the old one through
     * isLowMemoryDevice before a fresh player is assigned.
     */
    MediaPlayer mediaPlayer;
    /**
     * Last entity passed to onPlay or onSelect, possibly null; the confirm button reads its link
     * and localPath.
     */
    MusicEntity selectedMusic;
    /**
     * Most recent music download; a new pick and onDestroy cancel it by id, so a superseded
     * download is stopped before the next starts.
     */
    DownloadTask downloadTask;
    /**
     * Set on the UI thread once the video player reports prepared; until then startPageEvent does
     * nothing.
     */
    boolean prepared = false;


    // 构建启动本页面的 Intent
    public static Intent getIntent2Me(Context context, String filePath, String previewImgUrl, String videoTime, String source, boolean fromEdit, boolean addBgm, boolean addGif) {
        // Static method, so the guard gets null as the instance; each boolean is handed over as a
        // Byte of 1 or 0 while the type array still lists Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, filePath, previewImgUrl, videoTime, source, new Byte(fromEdit ? (byte) 1 : (byte) 0), new Byte(addBgm ? (byte) 1 : (byte) 0), new Byte(addGif ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5572, new Class[]{Context.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        // Each of the seven arguments is stored under its EXTRA_ key, and onCreate reads all seven
        // back.
        Intent intent = newIntent(VideoReviewV2Activity.class);
        intent.putExtra(EXTRA_FILE_PATH_OR_URL, filePath);
        intent.putExtra(EXTRA_PREVIEW_IMG_URL, previewImgUrl);
        intent.putExtra(EXTRA_VIDEO_TIME, videoTime);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_FROM_EDIT, fromEdit);
        intent.putExtra(EXTRA_ADD_BGM, addBgm);
        intent.putExtra(EXTRA_ADD_GIF, addGif);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5562, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Paired with activityCreateEndIns at the end of onCreate; a patched early return skips
        // both.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // Full-screen flag and translucent format are applied to the window before setContentView
        // inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_video_review);
        // Confirm button: always finishes with RESULT_OK, adding the music path extra only when
        // the selected music has both a link and a localPath. For example, a track chosen while
        // its download is still running has a link but no localPath yet, so the result carries no
        // extra.
        findViewById(R.id.ok_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5578, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/VideoReviewV2Activity$1");

                // These two events are logged on every confirm; the two in the inner branch are
                // logged only when a music path is returned.
                StatServiceUtil.trackEventWithParams("MediaPickPage", "function", "review_confirm", "source", source);
                StatServiceUtil.trackEventWithParams("stat_media_pick", "function", "review_success", "source", source);
                if (selectedMusic == null || TextUtils.isEmpty(selectedMusic.link)) {
                    Intent mIntent = new Intent();
                    setResult(RESULT_OK, mIntent);
                    finish();
                } else {
                    Intent mIntent = new Intent();
                    if (!TextUtils.isEmpty(selectedMusic.localPath)) {
                        StatServiceUtil.trackEventWithParams("stat_media_pick", "function", "review_success_with_bgm", "source", source);
                        StatServiceUtil.trackEventWithParams("MediaPickPage", "function", "review_confirm_with_bgm", "source", source);
                        mIntent.putExtra(EXTRA_MUSIC_PATH, selectedMusic.localPath);
                    }
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Placeholder button that only shows the 敬请期待 toast and logs an event; it stays visible
        // only when the add_gif extra is true.
        gifView = findViewById(R.id.layout_gif);
        gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5581, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/VideoReviewV2Activity$2");
                ToastUtil.showMessage("敬请期待");
                StatServiceUtil.trackEvent("click_gif_choose");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Coming from the edit screen, the back text changes to 重剪; the click still only finishes
        // the page.
        if (getIntent().getBooleanExtra(EXTRA_FROM_EDIT, false)) {
            TextView back_tv = (TextView) findViewById(R.id.back_tv);
            back_tv.setText("重剪");
        }


        bgmView = findViewById(R.id.layout_bgm);

        // A missing extra reads as false, so both optional buttons are hidden unless the caller
        // asked for them.
        if (!getIntent().getBooleanExtra(EXTRA_ADD_BGM, false)) {
            bgmView.setVisibility(View.GONE);
        }
        if (!getIntent().getBooleanExtra(EXTRA_ADD_GIF, false)) {
            gifView.setVisibility(View.GONE);
        }


        // Both back controls finish without calling setResult, so the caller receives
        // RESULT_CANCELED.
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5582, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/VideoReviewV2Activity$3");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5583, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/VideoReviewV2Activity$4");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Music button: if the video is playing, rewinds it to the start and calls startPageEvent,
        // which shows the replay overlay and rewinds any music, then opens the choice dialog.
        bgmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5584, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/VideoReviewV2Activity$5");
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    videoView.seekTo(0);
                    startPageEvent();
                }
                // The dialog and its listener are built once; onPlay previews a track on its own,
                // while onSelect plays it at half volume and restarts the video alongside it.
                if (musicChooseDialog == null) {
                    musicChooseDialog = MusicChooseDialog.create(VideoReviewV2Activity.this, new MusicChooseDialog.MusicChooseListener() {
                        @Override
                        public void onPlay(final MusicEntity musicEntity) {
                            if (PatchProxy.proxy(new Object[]{musicEntity}, this, changeQuickRedirect, false, 5585, new Class[]{MusicEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Any exception in this block is logged and execution carries on with
                            // the playback steps below.
                            try {
                                // A track already playing is paused and the entity in
                                // selectedMusic is marked 1 before selectedMusic moves to the new
                                // pick.
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                    selectedMusic.status = 1;
                                    musicChooseDialog.refresh();
                                }
                                selectedMusic = musicEntity;
                                // A null entity or one without a link clears the choice: the
                                // player is released and nulled, and confirm then returns no music
                                // path.
                                if (musicEntity == null || TextUtils.isEmpty(musicEntity.link)) {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                LocalLog.log(e, "com/cyrotec/app/mass/tools/activity/VideoReviewV2Activity$5$1");
                                e.printStackTrace();
                            }
                            // A track downloaded earlier has localPath set and plays straight from
                            // disk; otherwise it is downloaded first and played on completion.
                            if (!TextUtils.isEmpty(musicEntity.localPath)) {
                                if (mediaPlayer != null) {
                                    // Stops and releases the old player before a new one replaces
                                    // the field.
                                    isLowMemoryDevice();
                                }
                                mediaPlayer = new MediaPlayer();
                                try {
                                    mediaPlayer.setDataSource(musicEntity.localPath);
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 5587, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // Marks the entity 2 and refreshes the dialog only
                                            // once the player is prepared, just before playback
                                            // starts.
                                            musicEntity.status = 2;
                                            musicChooseDialog.refresh();
                                            mp.start();
                                        }
                                    });
                                    // prepare is synchronous; an unreadable file throws
                                    // IOException, which is logged, and nothing plays.
                                    mediaPlayer.prepare();
                                } catch (IOException e) {
                                    LocalLog.log(e, "com/cyrotec/app/mass/tools/activity/VideoReviewV2Activity$5$1");
                                    e.printStackTrace();
                                }
                            } else {
                                // The target file comes from FileUtils.getRecordedAudioPath;
                                // completion stores it in musicEntity.localPath so the next pick
                                // of the same entity skips the download.
                                final String path = FileUtils.getRecordedAudioPath();
                                // Cancels the previous pick's download by id so its completion
                                // cannot start a second player.
                                if (downloadTask != null) {
                                    YmtDownLoad.getInstance().cancelTask(downloadTask.getId());
                                }
                                downloadTask = YmtDownLoad.getInstance().create(musicEntity.link, 2).setPath(path).setListener(new FileDownloadListener() {
                                    // Only completion is handled; after an error the entity keeps
                                    // an empty localPath, so picking it again starts a new
                                    // download.
                                    @Override
                                    public void progress(DownloadTask task, int total, int completed) {
                                    }

                                    @Override
                                    public void completed(DownloadTask task, int totalSize, int fileSize) {
                                        if (PatchProxy.proxy(new Object[]{task, new Integer(totalSize), new Integer(fileSize)}, this, changeQuickRedirect, false, 5588, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Recording the path on the entity lets the confirm button
                                        // return it and lets later picks play from disk.
                                        musicEntity.localPath = path;

                                        if (mediaPlayer != null) {
                                            isLowMemoryDevice();
                                        }
                                        mediaPlayer = new MediaPlayer();
                                        try {
                                            mediaPlayer.setDataSource(path);
                                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                @Override
                                                public void onPrepared(MediaPlayer mp) {
                                                    if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 5589, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    musicEntity.status = 2;
                                                    musicChooseDialog.refresh();
                                                    mp.start();
                                                }
                                            });
                                            mediaPlayer.prepare();
                                        } catch (IOException e) {
                                            LocalLog.log(e, "com/cyrotec/app/mass/tools/activity/VideoReviewV2Activity$5$1$2");
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void error(DownloadTask task, Throwable e, int retryingTimes) {
                                    }

                                    @Override
                                    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
                                    }
                                });
                                // Playback for this branch starts only in completed above.
                                downloadTask.startTask();
                            }

                        }

                        @Override
                        public void onSelect(final MusicEntity musicEntity) {
                            if (PatchProxy.proxy(new Object[]{musicEntity}, this, changeQuickRedirect, false, 5586, new Class[]{MusicEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                selectedMusic.status = 1;
                                musicChooseDialog.refresh();
                            }
                            selectedMusic = musicEntity;
                            if (musicEntity == null || TextUtils.isEmpty(musicEntity.link)) {
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                                return;
                            }
                            if (!TextUtils.isEmpty(musicEntity.localPath)) {
                                if (mediaPlayer != null) {
                                    isLowMemoryDevice();
                                }
                                mediaPlayer = new MediaPlayer();
                                try {
                                    // Half volume on both channels, unlike the onPlay preview,
                                    // which keeps the player default.
                                    mediaPlayer.setVolume(0.5f, 0.5f);
                                    mediaPlayer.setDataSource(musicEntity.localPath);
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 5590, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // Goes through onClick's replay branch, which seeks
                                            // the video and this player to 0 and starts both.
                                            replayLayout.performClick();
                                        }
                                    });
                                    mediaPlayer.prepare();
                                } catch (IOException e) {
                                    LocalLog.log(e, "com/cyrotec/app/mass/tools/activity/VideoReviewV2Activity$5$1");
                                    e.printStackTrace();
                                }
                            } else {
                                // Cancels any earlier download before the new one is created for
                                // the same kind of path.
                                if (downloadTask != null) {
                                    YmtDownLoad.getInstance().cancelTask(downloadTask.getId());
                                }
                                final String path = FileUtils.getRecordedAudioPath();
                                downloadTask = YmtDownLoad.getInstance().create(musicEntity.link, 2).setPath(path).setListener(new FileDownloadListener() {
                                    @Override
                                    public void progress(DownloadTask task, int total, int completed) {
                                    }

                                    @Override
                                    public void completed(DownloadTask task, int totalSize, int fileSize) {
                                        if (PatchProxy.proxy(new Object[]{task, new Integer(totalSize), new Integer(fileSize)}, this, changeQuickRedirect, false, 5591, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        musicEntity.localPath = path;
                                        if (mediaPlayer != null) {
                                            isLowMemoryDevice();
                                        }
                                        mediaPlayer = new MediaPlayer();
                                        try {
                                            mediaPlayer.setVolume(0.5f, 0.5f);
                                            mediaPlayer.setDataSource(path);
                                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                @Override
                                                public void onPrepared(MediaPlayer mp) {
                                                    if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 5592, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    replayLayout.performClick();
                                                }
                                            });
                                            mediaPlayer.prepare();
                                        } catch (IOException e) {
                                            LocalLog.log(e, "com/cyrotec/app/mass/tools/activity/VideoReviewV2Activity$5$1$4");
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void error(DownloadTask task, Throwable e, int retryingTimes) {
                                    }

                                    @Override
                                    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
                                    }
                                });
                                downloadTask.startTask();
                            }
                        }
                    });
                }
                // Shown on every click of the music button, reusing the same dialog.
                musicChooseDialog.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Each value is null when the caller did not set the extra.
        filePath = getIntent().getStringExtra(EXTRA_FILE_PATH_OR_URL);
        previewImgUrl = getIntent().getStringExtra(EXTRA_PREVIEW_IMG_URL);
        videoDuration = getIntent().getStringExtra(EXTRA_VIDEO_TIME);
        source = getIntent().getStringExtra(EXTRA_SOURCE);

        // xunbao 来源使用不同的按钮背景
        if ("xunbao".equals(source) || "xunbao_edit".equals(source)) {
            findViewById(R.id.ok_layout).setBackgroundResource(R.drawable.tools_video_capture_finish_btn_blue_bg);
        } else {
            findViewById(R.id.ok_layout).setBackgroundResource(R.drawable.tools_btn_shape);
        }

        // Must run before loadVideo and the endLayout call below, since it binds videoView,
        // replayLayout and endLayout.
        getPageInfo();

        // If setting the path fails, loadVideo calls finish, yet onCreate still continues to the
        // next lines.
        loadVideo(filePath);
        endLayout.setVisibility(View.GONE);
        // Starts the video at once and registers a completion handler that shows the replay
        // overlay.
        dispatchBackToFragments();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read here but not used elsewhere in this class's shown methods.
        coverWidth = getResources().getDimensionPixelSize(R.dimen.px_480);
        coverHeight = getResources().getDimensionPixelSize(R.dimen.px_270);
        replayLayout = (FrameLayout) findViewById(R.id.replay_layout);
        endLayout = (FrameLayout) findViewById(R.id.finish_layout);

        // Replay overlay starts hidden; both overlays are routed to the activity's own onClick.
        replayLayout.setVisibility(View.GONE);
        replayLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        durationView = (TextView) findViewById(R.id.tv_duration);
        // Appends 秒 to the raw extra text, for example "15" shows as "15秒".
        durationView.setText(videoDuration + "秒");
        videoView = (YmtVideoView) findViewById(R.id.videoView);
    }

    private void loadVideo(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 5564, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any exception from setVideoPath shows the video_path_error toast, posted to the
            // view's queue, and finishes the activity without registering the listeners below.
            videoView.setVideoPath(filePath);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/VideoReviewV2Activity");
            if (videoView != null) {
                videoView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5593, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtil.showText((CharSequence) getString(R.string.video_path_error));
                    }
                });
            }
            finish();
            return;
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 5594, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.e("mediaPlayer onPrepared");
                // Runs on the UI thread, where the click handlers that read prepared and change
                // replayLayout also run.
                VideoReviewV2Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5595, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        prepared = true;
                        replayLayout.setVisibility(View.GONE);
                        mp.start();
                    }
                });
            }
        });
        // When the video ends, startPageEvent shows the replay overlay and rewinds the music.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 5596, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                startPageEvent();
            }
        });
    }

    /**
     * Shows the replay overlay and rewinds and pauses the music player, but only after the video
     * has been prepared; before that it does nothing.
     */
    final void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (prepared) {
            replayLayout.setVisibility(View.VISIBLE);
            // Copies the field once to check it for null and playback state before acting on it.
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                this.mediaPlayer.seekTo(0);
                this.mediaPlayer.pause();
            }
        }
    }

    /**
     * Starts the video 300 ms after the call if filePath names an existing file; otherwise shows
     * the path error toast and finishes.
     */
    private void endPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For example, a filePath whose file was deleted makes exists() false, so the page closes
        // instead of playing.
        if (!new File(filePath).exists()) {
            ToastUtil.showMessage(getString(R.string.tools_video_path_error));
            finish();
        } else {
            // Delay of 300 ms on the view's message queue before start is called.
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5597, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    videoView.start();
                }
            }, 300);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels the pending download first so its completion cannot create a player after the
        // old one is released below.
        if (downloadTask != null) {
            YmtDownLoad.getInstance().cancelTask(downloadTask.getId());
        }
        isLowMemoryDevice();
        super.onDestroy();
    }

    /**
     * Stops and releases the music player when one is set; the field is not nulled, and the
     * picking paths assign a new player right after calling this.
     */
    final void isLowMemoryDevice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in player states where stopping is not
                // allowed; catching it keeps release running.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5569, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/mass/tools/activity/VideoReviewV2Activity");
        // Only the replay and finish overlays are handled; other ids fall through to the exit
        // call.
        int vId = v.getId();
        switch (vId) {
            // Replay: hides the overlay, pauses both players if the video is running, then seeks
            // video and music to 0 and starts both, so they begin in step.
            case R.id.replay_layout:
                StatServiceUtil.trackEvent("video_replay");
                replayLayout.setVisibility(View.GONE);
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        if (this.mediaPlayer != null) {
                            this.mediaPlayer.pause();
                        }
                    }
                    videoView.seekTo(0);
                    videoView.start();
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.seekTo(0);
                        this.mediaPlayer.start();
                    }
                    // Re-registers the completion handler, which shows the overlay and calls
                    // startPageEvent to rewind the music.
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 5579, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            replayLayout.setVisibility(View.VISIBLE);
                            startPageEvent();
                        }
                    });
                }

                break;
            // Finish overlay: hides itself and restarts the video through dispatchBackToFragments.
            case R.id.finish_layout:

                dispatchBackToFragments();


                break;

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Hides the finish overlay, removes any media controller, starts the video and registers a
     * completion handler that shows the replay overlay and calls startPageEvent.
     */
    private void dispatchBackToFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        endLayout.setVisibility(View.GONE);
        if (videoView != null) {
            videoView.setMediaController(null);
            videoView.start();
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 5580, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    replayLayout.setVisibility(View.VISIBLE);
                    startPageEvent();
                }
            });
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (videoView != null) {
            playPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (videoView != null) {
            videoView.seekTo(playPosition);
            videoView.start();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Object[] args = {new Integer(keyCode), event};
        Class[] argTypes = new Class[2];
        argTypes[0] = Integer.TYPE;
        argTypes[1] = KeyEvent.class;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 5575, argTypes, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
