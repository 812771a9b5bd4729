/*
 * Plays one video inside a card, with a cover image, a play button, a progress bar and a duration
 * label. setPath chooses the source: a cached copy in the app's SD folder is used in place of the
 * given path, and any path not starting with "http" counts as local. A tap, setAutoPlay or onStart
 * then does one of three things: it pauses playback, starts a local video, or downloads a remote
 * one into that cache through startDownload, whose callbacks load the file and may start it. The
 * fields isLocal, pausedByTap, pausedAt, autoPlay and downloading carry this state between the
 * click handler, the lifecycle methods and the MediaPlayer callbacks.
 */
package com.cyrotec.app.mass.user.view;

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
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.DisplayUtil;

import java.io.File;

/**
 * 名片播放视频
 */
public class PlayVideoView extends LinearLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener {

	public static ChangeQuickRedirect changeRedirect;
	VideoView videoView;
	/**
	 * Read once when the class loads and shared by all instances; getCacheFile creates the folder
	 * when it is missing.
	 */
	private static final String sdPath = BaseYMTApp.getApp().getSdPath();
	ImageView playButton;
	ProgressBar progressBar;
	ImageView coverImage;
	private TextView durationText;
	boolean isLocal = false;//是否为本地视频
	/**
	 * True after a tap paused playback, so that the next tap resumes without setting the URI
	 * again; cleared on resume, on error and by setPath.
	 */
	boolean pausedByTap = false;
	int pausedAt = -1;//onPause暂停时的播放位置，-1为无
	private String playPath = "";//本地或网络视频资源
    private String coverUrl;
    /**
     * When true, a finished download starts playing at once; when false, the file is only loaded
     * into the VideoView.
     */
    boolean autoPlay = false;
	/**
	 * Keeps repeated taps during a download from starting a second task; completed and error clear
	 * it.
	 */
	boolean downloading;
    /**
     * Reported by the player in onPrepared and used to scale both the video and the cover to
     * screen width.
     */
    private int videoWidth;
    private int videoHeight;

	public PlayVideoView(Context context){
		this(context, null);
    }

	public PlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		initView(context);
    }

	/**
	 * Starts as a screen-width square in initView and is reshaped in onPrepared to the video's
	 * aspect ratio.
	 */
	private RelativeLayout.LayoutParams coverParams;

	private void initView(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeRedirect, false, 8036, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}

		LayoutInflater.from(getContext()).inflate(R.layout.view_play_video,this);
		videoView = findViewById(R.id.videoview);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);

		coverImage = findViewById(R.id.iv_cover);
		coverParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
		coverParams.width = DisplayUtil.getScreenWidth();
		coverParams.height = DisplayUtil.getScreenWidth();
		coverImage.setLayoutParams(coverParams);
		playButton = findViewById(R.id.iv_play);
		progressBar = findViewById(R.id.progress);
		progressBar.setVisibility(GONE);
		playButton.setOnClickListener(this);
		durationText = findViewById(R.id.tv_duration);
		setOnClickListener(this);
	}
	public void setPath(String path,String coverUrl){
		if (PatchProxy.proxy(new Object[]{path, coverUrl}, this, changeRedirect, false, 8037, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
        this.coverUrl = coverUrl;
        // A null or empty path hides the whole view and leaves the previous playPath and pause
        // state as they were, although coverUrl has already been replaced.
        if (path==null||TextUtils.isEmpty(path)){
			setVisibility(GONE);
			return;
		}
		// Only the name after the last separator is used, so a path ending in /a/clip.mp4 maps to
		// clip.mp4 in the cache folder, and a video downloaded earlier plays from disk.
		File file = getCacheFile(path);
		if (file.exists()){
			path = file.getAbsolutePath();
		}
		setVisibility(VISIBLE);
		// Only the prefix is checked, so the cached file path chosen above also counts as local.
		if (path.startsWith("http")){
			isLocal = false;
		}else{
			isLocal = true;
		}
		playPath = path;
		// A new source clears any saved pause, so the next start sets the URI afresh instead of
		// resuming.
		pausedByTap = false;
		pausedAt = -1;
		ImageLoadManager.loadSvgImage(getContext(), coverUrl, coverImage);
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8038, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		super.onFinishInflate();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (PatchProxy.proxy(new Object[]{mp}, this, changeRedirect, false, 8039, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
			return;
		}

		// The player reports milliseconds and the label shows seconds with two decimals: 12345 ms
		// gives 12 and 345 / 10 = 34, shown as 12.34.
		int duration = mp.getDuration();
		durationText.setText("视频时长：" + (duration / 1000) + "." + String.format("%02d", duration % 1000 / 10) + "秒");
		progressBar.setVisibility(GONE);
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        // When the player reports no width, a square is used, which also keeps the divisions below
        // from dividing by zero.
        if (videoWidth<=0){
            videoWidth = 320;
            videoHeight = 320;
        }
        // Height follows the aspect ratio at full screen width. On a 1080 px wide screen a 640x360
        // video gets 1080 * 360 / 640 = 607 px, with integer division dropping the fraction.
        videoParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth() * videoHeight / videoWidth);
        videoView.setLayoutParams(videoParams);

        // The cover gets the same box, so it lines up with the video until it is hidden.
        coverParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        coverParams.width = DisplayUtil.getScreenWidth();
        coverParams.height = DisplayUtil.getScreenWidth() * videoHeight / videoWidth;
        coverImage.setLayoutParams(coverParams);
    }

    private FrameLayout.LayoutParams videoParams;

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 8040, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}

		NBSActionInstrumentation.onClickEventEnter(v, this);
		LocalLog.log(v, "com/ymt360/app/mass/user/view/PlayVideoView");
		// A tap on a playing video pauses it and notes that the pause came from a tap.
		if (videoView.isPlaying()) {
			videoView.pause();
			pausedByTap = true;
			progressBar.setVisibility(GONE);
			playButton.setVisibility(VISIBLE);
		} else {
			playButton.setVisibility(GONE);
			// Local source: start the video, set the URI only when this is not a resume after a
			// tap pause, clear the pause state and hide the cover.
			if (isLocal) {
				videoView.start();
				if (!pausedByTap) {
					videoView.setVideoURI(Uri.parse(playPath));
				}
				pausedByTap = false;
				pausedAt = -1;
				coverImage.setVisibility(GONE);
			} else {
				// Remote source: show progress and download, with autoPlay forced on so that
				// completed starts playback.
				progressBar.setVisibility(VISIBLE);
				autoPlay = true;
				startDownload(playPath);

			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	public void setAutoPlay(boolean autoPlay) {
		if (PatchProxy.proxy(new Object[]{new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 8041, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		this.autoPlay = autoPlay;
		// Turning autoPlay on behaves like a tap on the video, so a video that is already playing
		// gets paused; turning it off only stores the flag.
		if (autoPlay) {
			onClick(videoView);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled, so the completion listener is not called for
		// it. The UI goes back to the play button and the next start sets the URI again.
		pausedByTap = false;
		progressBar.setVisibility(GONE);
		playButton.setVisibility(VISIBLE);
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (PatchProxy.proxy(new Object[]{mp}, this, changeRedirect, false, 8042, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
			return;
		}

		// The cover stays hidden; only the play button comes back, and the next tap runs the start
		// branch of onClick again.
		playButton.setVisibility(VISIBLE);
		progressBar.setVisibility(GONE);
	}

	private void startDownload(String url) {
		if (PatchProxy.proxy(new Object[]{url}, this, changeRedirect, false, 8043, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}

		if (downloading) return;
		downloading = true;
		// This is the same file that setPath looks for, so once a download finishes, later setPath
		// calls pick up the local copy.
		File file = getCacheFile(url);
		// Every view change in these callbacks goes through post, which runs it on the UI thread;
		// the flags are written directly.
		YmtDownLoad.getInstance().create(url, 2).setPath(file.getAbsolutePath()).setListener(new FileDownloadListener() {
			public static ChangeQuickRedirect changeRedirect;

			@Override
			public void paused(DownloadTask task, int soFarBytes, int totalBytes) {

			}

			@Override
			public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
				if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, changeRedirect, false, 8047, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				downloading = false;
				// Only an existing regular file counts as success; in any other case, downloading
				// is cleared and nothing else changes.
				if (file.exists() && file.isFile()) {
					// Later taps and onStart calls now take the local branch.
					isLocal = true;
					if (autoPlay){
						playButton.post(new Runnable() {
							public static ChangeQuickRedirect changeRedirect;

							@Override
							public void run() {
								if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8050, new Class[0], Void.TYPE).isSupported) {
									return;
								}
								videoView.setVideoURI(Uri.parse(file.getAbsolutePath()));
								progressBar.setVisibility(GONE);
								playButton.setVisibility(GONE);
								videoView.start();
								coverImage.setVisibility(GONE);

							}
						});
					}else{
						// Without autoPlay the file is only loaded; the progress bar and play
						// button keep their current state.
						coverImage.post(new Runnable() {
							public static ChangeQuickRedirect changeRedirect;

							@Override
							public void run() {
								if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8051, new Class[0], Void.TYPE).isSupported) {
									return;
								}
								videoView.setVideoURI(Uri.parse(file.getAbsolutePath()));
							}
						});

					}

				}
			}

			@Override
			public void error(DownloadTask task, Throwable e, int code) {
				if (PatchProxy.proxy(new Object[]{task, e, new Integer(code)}, this, changeRedirect, false, 8048, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				downloading = false;
				playButton.post(new Runnable() {
					public static ChangeQuickRedirect changeRedirect;

					@Override
					public void run() {
						if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8052, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						ToastUtil.show(getContext().getString(R.string.video_download_failed));
						progressBar.setVisibility(GONE);
						playButton.setVisibility(VISIBLE);
					}
				});
			}

			@Override
			public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
				if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, changeRedirect, false, 8049, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Long arithmetic keeps large sizes from overflowing: 3,000,000 of 12,000,000
				// bytes gives 25. A total of zero or less shows 0.
				final int progress = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
				playButton.post(new Runnable() {
					public static ChangeQuickRedirect changeRedirect;

					@Override
					public void run() {
						if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8053, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						progressBar.setProgress(progress);
					}
				});
			}
		}).startTask();
	}


	/**
	 * A string with no separator is used whole as the file name. Two URLs that end in the same
	 * name share one cache file.
	 */
	private File getCacheFile(String url) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeRedirect, false, 8044, new Class[]{String.class}, File.class);
		if (result.isSupported) {
			return (File) result.result;
		}

		File dir = new File(sdPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, url.substring(url.lastIndexOf(File.separator) + 1));

	}

	/**
	 * 在生命周期的onPause中调用，暂停视频播放。
	 */
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8045, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Only a video that is playing is paused, and its position is kept in pausedAt for
		// onStart. pausedByTap is left as it was.
		if (videoView!=null&&videoView.isPlaying()){
			playButton.setVisibility(VISIBLE);
			pausedAt = videoView.getCurrentPosition();
			videoView.pause();
			progressBar.setVisibility(GONE);
			playButton.setVisibility(VISIBLE);
		}
	}

	public void onStart() {
		// This repeats the start branch of onClick, so it begins playback or a download even if
		// the user never tapped play. A local video that onPause paused resumes where it stopped.
		if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8046, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		if (videoView==null)
			return;

		playButton.setVisibility(GONE);
		if (isLocal) {
			videoView.start();
			if (pausedAt < 0) {
				videoView.setVideoURI(Uri.parse(playPath));
			} else {
				videoView.seekTo(pausedAt);
				pausedAt = -1;
			}
			coverImage.setVisibility(GONE);
		} else {
			// A remote source downloads just as a tap would; if a download is already running, the
			// downloading flag makes this a no-op apart from the UI changes.
			progressBar.setVisibility(VISIBLE);
			autoPlay = true;
			startDownload(playPath);

		}
	}
}
