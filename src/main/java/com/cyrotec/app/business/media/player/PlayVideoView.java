/*
 * Shows one video with a thumbnail, a play icon, a progress bar and a duration label, playing a
 * remote video only after downloading it to a file in the app's SD folder. setPath picks the
 * source: a cached download of the URL replaces the URL, and anything not starting with "http" is
 * played directly. Taps, setAutoPlay(true) and onStart either pause the playing VideoView or start
 * it, playing a local file at once or calling startDownload, whose callbacks switch the view to
 * the downloaded file on the UI thread. The fields videoUrl, localSource, pausedByTap, pausedAt,
 * autoPlay and downloading carry state between these paths, and setPath is expected first, since
 * videoUrl is empty until then.
 */
package com.cyrotec.app.business.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.DisplayUtil;

import java.io.File;

public class PlayVideoView extends LinearLayout implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        View.OnClickListener {

    /**
     * Static redirect used by the PatchProxy checks; a check that reports the call as supported
     * makes its method return early.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String sdPath = BaseYMTApp.getApp().getSdPath();
    VideoView videoView;
    ImageView thumbImage, playIcon;
    ProgressBar progressBar;
    private TextView durationText;
    private RelativeLayout.LayoutParams thumbLayoutParams;
    private FrameLayout.LayoutParams videoLayoutParams;
    /**
     * Set in onPrepared from the media player, falling back to 320 by 320, and used to scale both
     * the video and the thumbnail to the screen width.
     */
    private int videoWidth, videoHeight;

    /**
     * Source that taps and onStart play: a remote URL, a local path, or the path of a cached
     * download that setPath found for the URL.
     */
    private String videoUrl = "";
    boolean downloading;//保证多线程下载不重复
    /**
     * Chooses between playing videoUrl directly and downloading it first; setPath sets it from the
     * http prefix, and a completed download turns it on.
     */
    boolean localSource = false;
    /**
     * It is true after a tap paused the loaded video, so the next tap resumes instead of reloading.
     */
    boolean pausedByTap = false;
    /**
     * Where onPause paused the playing video, or -1, so onStart resumes there instead of reloading.
     */
    int pausedAt = -1;
    private String thumbUrl;
    /**
     * Read by the download's completed callback: true starts playback of the downloaded file,
     * false only loads it into the VideoView. onClick and onStart set it before downloading.
     */
    boolean autoPlay = false;

    public PlayVideoView(Context context) {
        this(context, null);
    }

    public PlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 1798, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.widget_play_video, this);
        videoView = findViewById(R.id.video);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        thumbImage = findViewById(R.id.image);
        // Until onPrepared knows the video size, the thumbnail is a square as wide as the screen.
        thumbLayoutParams = (RelativeLayout.LayoutParams) thumbImage.getLayoutParams();
        thumbLayoutParams.width = DisplayUtil.getScreenWidth();
        thumbLayoutParams.height = DisplayUtil.getScreenWidth();
        thumbImage.setLayoutParams(thumbLayoutParams);
        playIcon = findViewById(R.id.play);
        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(GONE);
        playIcon.setOnClickListener(this);
        durationText = findViewById(R.id.duration);
        setOnClickListener(this);
    }

    public void setPath(String url, String thumbUrl) {
        if (PatchProxy.proxy(new Object[]{url, thumbUrl}, this, patchRedirect, false, 1799, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.thumbUrl = thumbUrl;
        // A null or empty url hides the view and leaves videoUrl and the flags from the previous
        // call as they were.
        if (url == null || TextUtils.isEmpty(url)) {
            setVisibility(GONE);
        } else {
            // A finished earlier download replaces the URL with its file path, so the view plays
            // that file without downloading again; the file name is the URL's last segment, as
            // getCacheFile builds it.
            File cacheFile = getCacheFile(url);
            if (cacheFile.exists()) {
                url = cacheFile.getAbsolutePath();
            }
            setVisibility(VISIBLE);
            // The prefix test also covers https; any other string, a cached path included, counts
            // as local.
            if (url.startsWith("http")) {
                localSource = false;
            } else {
                localSource = true;
            }

            this.videoUrl = url;
            // Both resume markers are cleared so the new source starts from the beginning rather
            // than resuming the old one.
            pausedByTap = false;
            pausedAt = -1;

            ImageLoadManager.loadSvgImage(getContext(), thumbUrl, thumbImage);

        }
    }

    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    public void onPrepared(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, patchRedirect, false, 1801, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        int duration = mp.getDuration();

        // The label shows whole seconds and hundredths from the millisecond duration: 12345 gives
        // 12 and 345 / 10 = 34, so "12.34"; 5060 gives "5.06" because %02d pads the 6.
        durationText.setText("视频时长：" + duration / 1000 + "." + String.format("%02d", duration % 1000 / 10) + "秒");
        progressBar.setVisibility(GONE);
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        if (videoWidth <= 0) {
            // 视频尺寸未知时按正方形处理
            videoWidth = 320;
            videoHeight = 320;
        }

        // Width -1 is MATCH_PARENT and the height keeps the video's aspect at screen width, e.g.
        // screen 1080 and video 1280 by 720 give 1080 * 720 / 1280 = 607; the multiplication runs
        // before the integer division.
        videoLayoutParams = new FrameLayout.LayoutParams(-1, DisplayUtil.
                getScreenWidth() * videoHeight / videoWidth);

        videoView.setLayoutParams(videoLayoutParams);

        thumbLayoutParams = (RelativeLayout.LayoutParams) thumbImage.getLayoutParams();
        thumbLayoutParams.width = DisplayUtil.getScreenWidth();
        thumbLayoutParams.height = DisplayUtil.getScreenWidth()
                * videoHeight / videoWidth;
        thumbImage.setLayoutParams(thumbLayoutParams);
    }

    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 1802, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // This instrumentation enter is paired with the exit at the end of the method; the early
        // PatchProxy return above skips both.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/business/media/player/PlayVideoView");
        if (videoView.isPlaying()) {
            // A tap on a playing video pauses it and sets pausedByTap, so the next tap resumes
            // from the same spot.
            videoView.pause();
            pausedByTap = true;
            progressBar.setVisibility(GONE);
            playIcon.setVisibility(VISIBLE);

        } else {
            playIcon.setVisibility(GONE);

            if (localSource) {
                // start runs before setVideoURI; VideoView keeps the requested playing state when
                // it opens a new URI, so a reloaded file starts once prepared. Without an earlier
                // tap pause the file is reloaded from the beginning; after one it just resumes.
                videoView.start();
                if (!pausedByTap) {
                    videoView.setVideoURI(Uri.parse(videoUrl));
                }
                pausedByTap = false;
                pausedAt = -1;
                thumbImage.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(VISIBLE);
                // autoPlay makes the completed callback start playback; a tap while a download is
                // running only shows the progress bar again, since startDownload returns at once.
                autoPlay = true;
                startDownload(videoUrl);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setAutoPlay(boolean autoPlay) {
        if (PatchProxy.proxy(new Object[]{new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1803, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.autoPlay = autoPlay;
        if (autoPlay) {
            // The tap path is reused with videoView as the clicked view, so a video that is
            // already playing gets paused rather than started.
            onClick(videoView);
        }

    }

    public void onCompletion(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, patchRedirect, false, 1804, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        // pausedByTap is still false after a tap start, so the next tap reloads the file and plays
        // it from the beginning.
        playIcon.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);

    }


    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Clearing pausedByTap makes the next tap reload the source; returning true marks the
        // error as handled, so VideoView shows no dialog of its own and no completion callback
        // follows.
        pausedByTap = false;
        progressBar.setVisibility(GONE);
        playIcon.setVisibility(VISIBLE);
        return true;
    }

    private void startDownload(final String videoUrl) {
        if (PatchProxy.proxy(new Object[]{videoUrl}, this, patchRedirect, false, 1805, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // While a download is running, further calls return here, so taps, setAutoPlay and onStart
        // never start a second one; completed and error clear the flag.
        if (downloading)
            return;

        downloading = true;
        // The target file is the same one setPath checks, so a later setPath with this URL finds
        // the download.
        final File file = getCacheFile(videoUrl);
        YmtDownLoad.getInstance().create(videoUrl, 2).setPath(file.getAbsolutePath()).setListener(new FileDownloadListener() {
            @Override
            public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
                if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, patchRedirect, false, 1809, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                downloading = false;
                if (file.exists() && file.isFile()) {
                    localSource = true;
                    if (autoPlay) {
                        // View changes go through post so they run on the UI thread, whatever
                        // thread the listener is called on.
                        playIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1812, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                videoView.setVideoURI(Uri.parse(file.getAbsolutePath()));
                                progressBar.setVisibility(GONE);
                                playIcon.setVisibility(GONE);
                                videoView.start();
                                PlayVideoView.this.thumbImage.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // Without autoPlay, which setAutoPlay(false) can clear during a download,
                        // the file is only loaded into the VideoView and not started.
                        thumbImage.post(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1813, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                videoView.setVideoURI(Uri.parse(file.getAbsolutePath()));
                            }
                        });
                    }
                }
            }

            @Override
            public void error(DownloadTask task, Throwable e, int errorCode) {
                if (PatchProxy.proxy(new Object[]{task, e, new Integer(errorCode)}, this, patchRedirect, false, 1810, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                downloading = false;
                playIcon.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1814, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtil.showMessage(getContext()
                                .getString(R.string.please_check_network));
                        progressBar.setVisibility(GONE);
                        playIcon.setVisibility(VISIBLE);
                    }
                });
            }

            @Override
            public void progress(DownloadTask task, int soFarBytes, final int totalBytes) {
                if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, patchRedirect, false, 1811, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The product is computed in long so large files don't overflow int: 30,000,000 of
                // 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50; a total of 0 or less
                // gives 0.
                final int percent = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                playIcon.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1815, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        progressBar.setProgress(percent);
                    }
                });

            }

        }).startTask();
    }

    private File getCacheFile(String videoUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoUrl}, this, patchRedirect, false, 1806, new Class[]{String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File file = new File(sdPath);
        if (!file.exists())
            file.mkdirs();
        // The file name is everything after the last separator, so ".../videos/clip.mp4" maps to
        // clip.mp4 in sdPath; two URLs ending in the same name share one file.
        return new File(file, videoUrl.substring(videoUrl.lastIndexOf(File.separator) + 1));
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != videoView && videoView.isPlaying()) {
            playIcon.setVisibility(VISIBLE);
            // The position is saved before pausing so onStart can seek back to it instead of
            // reloading the video.
            pausedAt = videoView.getCurrentPosition();
            videoView.pause();
            progressBar.setVisibility(GONE);
            playIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * This behaves like a tap on a paused view: it plays the local file, or downloads the video
     * and then plays it. A local video that onPause paused resumes where it stopped.
     */
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == videoView) {
            return;
        }
        playIcon.setVisibility(GONE);

        if (localSource) {
            videoView.start();
            // pausedAt below 0 means onPause saved nothing, so the file is reloaded from the
            // start; otherwise start resumes the paused player, seekTo returns to the saved spot,
            // and the marker is cleared.
            if (pausedAt < 0) {
                videoView.setVideoURI(Uri.parse(videoUrl));
            } else {
                videoView.seekTo(pausedAt);
                pausedAt = -1;
            }
            thumbImage.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(VISIBLE);
            autoPlay = true;
            startDownload(videoUrl);
        }
    }
}
