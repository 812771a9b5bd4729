/*
 * Runs a video trimming screen: it plays a chosen video, shows a strip of extracted thumbnails
 * under a range bar, and reports the selected clip's start and end in milliseconds to a
 * VideoEditListener. createEditVideoView must come after onCreateView, because it uses the views
 * and context set there. Scrolling the strip and dragging the bar both rewrite leftProgress and
 * rightProgress, which are absolute times: scrollOffsetMs is added to the bar's values. Any seek
 * that completes after the player is prepared restarts playback and the progress indicator
 * animation. A handler task checks the position once a second and loops playback back to the clip
 * start. clear() tears all of this down and deletes the thumbnail folder.
 */
package com.cyrotec.app.mass.tools.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.media.MediaPlayer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.business.YmtComponentFragment;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.tools.adapter.VideoEditAdapter;
import com.cyrotec.app.mass.tools.bean.VideoEditInfo;
import com.cyrotec.app.mass.tools.util.ExtractFrameWorkThread;
import com.cyrotec.app.mass.tools.util.ExtractVideoInfoUtil;
import com.cyrotec.app.mass.tools.util.PictureUtils;
import com.cyrotec.app.mass.tools.view.EditSpacingItemDecoration;
import com.cyrotec.app.mass.tools.view.RangeSeekBar;
import com.cyrotec.app.mass.tools.view.YmtVideoView;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.lang.ref.WeakReference;

@PageName("相册页面|剪切视频")
public class VideoEditFragment extends YmtComponentFragment {
    /**
     * Static hook consulted by PatchProxy at the top of every method in this class; when the proxy
     * reports the call as supported, its result replaces the method body and the method returns
     * early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private RelativeLayout rootLayout;
    private RecyclerView thumbnailList;
    private LinearLayout rangeContainer;
    ImageView progressIndicator;
    YmtVideoView videoView;
    TextView confirmButton;
    private TextView durationText;

    /**
     * Path of the loaded video; set by loadVideo and nulled by clear(), so it is only meaningful
     * between those calls.
     */
    String videoPath;
    RangeSeekBar rangeSeekBar;
    /**
     * Left inset in pixels that centres a thumbnailWidth-wide window on the screen; it is used as
     * the indicator's base margin and as the strip's edge spacing.
     */
    private int padding;
    /**
     * Number of thumbnails that fill the bar window, which is one bar-duration wide; it is also
     * the divisor used to get each frame's width.
     */
    private static final int THUMBNAIL_COUNT = 5;

    private VideoEditAdapter thumbnailAdapter;
    private ExtractVideoInfoUtil videoInfoUtil;
    private ExtractFrameWorkThread frameThread;
    private final MainHandler mainHandler = new MainHandler(this);

    private int thumbnailWidth;
    /**
     * Video time in ms at the left edge of the bar window, derived from the strip's scroll
     * position; the bar's own values are relative to it.
     */
    long scrollOffsetMs = 0;
    /**
     * Clip bounds in absolute video ms, that is, bar value plus scrollOffsetMs; these are the
     * values that the getters and onConfirm return.
     */
    long leftProgress, rightProgress;
    Handler handler;
    private long videoDuration;
    /**
     * Milliseconds of video per pixel of the whole thumbnail strip; it converts a scroll offset in
     * pixels into scrollOffsetMs.
     */
    float msPerPixel;
    private String extraInfo;
    private ValueAnimator progressAnimator;
    private EditSpacingItemDecoration spacingDecoration;
    private String thumbnailDir;
    /**
     * touchSlop is the minimum pixel change in scroll offset that counts as movement;
     * lastScrollOffset is the offset recorded at the last counted movement.
     */
    int touchSlop, lastScrollOffset;
    boolean scrolling;
    /**
     * Pixels per millisecond inside the bar window; it places the progress indicator for a given
     * time.
     */
    private float pxPerMs;
    /**
     * Set in onPause when the player was playing, and consumed by onResume.
     */
    private boolean resumePlayback;

    VideoEditListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5754, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The session begin and end calls bracket inflation and view lookup. The context is taken
        // from the host activity here, so every later use of context depends on this having run.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.cyrotec.app.mass.tools.fragment.VideoEditFragment", container);
        View rootView = inflater.inflate(R.layout.fragment_video_edit, container, false);
        context = getActivity();
        initViews(rootView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.cyrotec.app.mass.tools.fragment.VideoEditFragment");
        return rootView;
    }

    private void initViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 5755, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        thumbnailList = (RecyclerView) rootView.findViewById(R.id.rv_thumbnail_list);
        rangeContainer = (LinearLayout) rootView.findViewById(R.id.ll_range_seek_bar_container);
        progressIndicator = (ImageView) rootView.findViewById(R.id.iv_progress_indicator);
        videoView = (YmtVideoView) rootView.findViewById(R.id.video_view);
        final View cancelButton = rootView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        durationText = (TextView) rootView.findViewById(R.id.tv_duration);
        confirmButton = (TextView) rootView.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // A horizontal, non-reversed layout lays the thumbnails left to right, which
        // getScrollOffset relies on when it turns item position and width into a pixel offset.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        thumbnailList.setLayoutManager(layoutManager);
    }


    /**
     * Prepares the video: it records the path, reads its duration, measures sizes and attaches an
     * empty adapter and the scroll listener. It returns false, after showing a toast, when the
     * file is missing, and createEditVideoView then stops without touching the bar or the player.
     */
    private boolean loadVideo(String videoPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoPath}, this, changeQuickRedirect, false, 5756, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        this.videoPath = videoPath;
        File file = new File(videoPath);
        if (!file.exists()) {
            Toast.makeText(context, "视频文件不存在", Toast.LENGTH_LONG).show();
            return false;
        }
        videoInfoUtil = new ExtractVideoInfoUtil(videoPath);
        videoDuration = Long.valueOf(videoInfoUtil.getDuration());
        thumbnailWidth = getResources().getDimensionPixelSize(R.dimen.video_edit_thumbnail_width);
        // Example: a 1080 px screen with a 500 px thumbnail window gives padding (1080 - 500) / 2
        // = 290.
        padding = (DisplayUtil.getScreenWidth() - thumbnailWidth) / 2;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        thumbnailAdapter = new VideoEditAdapter(context);
        logDebug("  videoEditAdapter.getItemCount() == " + thumbnailAdapter.getItemCount());
        thumbnailList.setAdapter(thumbnailAdapter);
        thumbnailList.addOnScrollListener(scrollListener);
        return true;
    }

    /**
     * @param duration  毫秒
     */
    public void createEditVideoView(String videoPath, String extraInfo, long duration) {
        if (PatchProxy.proxy(new Object[]{videoPath, extraInfo, new Long(duration)}, this, changeQuickRedirect, false, 5757, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!loadVideo(videoPath)) return;
        this.extraInfo = extraInfo;
        // The strip holds THUMBNAIL_COUNT frames per bar-duration of video. Example: a 30000 ms
        // video with a 15000 ms bar gives 30000 / 15000 * 5 = 10 thumbnails, and with a 500 px
        // window the strip is 500 / 5 * 10 = 1000 px wide.
        int thumbnailsCount = (int) (videoDuration * 1.0f / (duration * 1.0f) * THUMBNAIL_COUNT);
        int extractW = thumbnailWidth / THUMBNAIL_COUNT * thumbnailsCount;
        padding = (DisplayUtil.getScreenWidth() - thumbnailWidth) / 2;
        spacingDecoration = new EditSpacingItemDecoration(padding, thumbnailsCount);
        logDebug("padding == " + padding);
        logDebug("thumbnailsCount == " + thumbnailsCount);
        thumbnailList.addItemDecoration(spacingDecoration);
        // The bar spans 0 to duration and starts fully selected, so the first clip is the first
        // duration ms of the video.
        rangeSeekBar = new RangeSeekBar(context, 0L, duration);
        rangeSeekBar.setSelectedMinValue(0L);
        rangeSeekBar.setSelectedMaxValue(duration);
        rangeSeekBar.setMin_cut_time(duration);
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);
        // Any bar from an earlier call is removed first, so the container holds only the current
        // one.
        rangeContainer.removeAllViews();
        rangeContainer.addView(rangeSeekBar);
        // duration is in ms. Example: 15000 gives 15 in the prompt text.
        double seconds = duration / 1000;
        durationText.setText("拖动黄框选择要上传的片段 " +((int)seconds) + "'");

        // Continuing the example: 30000 ms over a 1000 px strip gives 30 ms per pixel of scroll.
        msPerPixel = videoDuration * 1.0f / extractW * 1.0f;
        thumbnailDir = PictureUtils.getThumbnailDir(context);
        int frameWidth = thumbnailWidth / THUMBNAIL_COUNT;
        int frameHeight = getResources().getDimensionPixelSize(R.dimen.video_edit_thumbnail_height);
        // The worker extracts thumbnailsCount frames, each frame one fifth of the window wide,
        // across the whole video into thumbnailDir. It is handed mainHandler, whose what 0
        // messages carrying a VideoEditInfo are appended to the adapter on the main thread.
        frameThread = new ExtractFrameWorkThread(frameWidth, frameHeight, mainHandler, videoPath, thumbnailDir,
                0, videoDuration, thumbnailsCount);
        frameThread.start();

        leftProgress = 0;
        rightProgress = duration;
        // Example: a 500 px window over a 0 to 15000 ms range gives about 0.0333 px per ms, so the
        // indicator crosses the window in 15 s.
        pxPerMs = thumbnailWidth * 1.0f / (rightProgress - leftProgress);

        getPageInfo();
    }


    /**
     * Points the player at videoPath and installs the prepared listener before the first start, so
     * that seeks made after preparation can restart playback.
     */
    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        //first start
        logDebug("------videoStart 首次动画播放-------");
        startPlayback();
    }


    /**
     * Starts the player, restarts the indicator animation from the clip start, and makes sure
     * exactly one bound-check chain runs: any pending progressUpdater is removed before it is
     * posted again. It also re-enables confirm, which ConfirmClickListener disables.
     */
    final void startPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logDebug("------videoStart-------");
        videoView.start();
        progressIndicator.clearAnimation();
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        startProgressAnimation();
        // The handler is created lazily on the first start and nulled by clear(), which also ends
        // the once-a-second chain in ProgressUpdateTask.
        if (handler == null) handler = new Handler();
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
        confirmButton.setEnabled(true);
    }

    /**
     * Animates the indicator's left margin linearly from the clip start to the clip end, over the
     * clip length in ms, so that it tracks playback at normal speed.
     */
    private void startProgressAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logDebug("--anim--onProgressUpdate---->>>>>>>" + videoView.getCurrentPosition());
        logDebug("--anim--leftProgress---->>>>>>>" + leftProgress);
        logDebug("--anim--rightProgress---->>>>>>>" + rightProgress);
        logDebug("--anim--averagePxMs---->>>>>>>" + pxPerMs);

        // pausePlayback hides the indicator, so it is shown again before animating.
        if (progressIndicator.getVisibility() == View.GONE) {
            progressIndicator.setVisibility(View.VISIBLE);
        }
        try {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressIndicator.getLayoutParams();
            // Positions are padding plus the time inside the bar window times pxPerMs. Example:
            // leftProgress 2000, scrollOffsetMs 0 and pxPerMs 0.0333 give 290 + 66 = 356 px.
            int start = (int) (padding + (leftProgress - scrollOffsetMs) * pxPerMs);
            int end = (int) (padding + (rightProgress - scrollOffsetMs) * pxPerMs);
            logDebug("--anim--start---->>>>>>>" + start);
            logDebug("--anim--end---->>>>>>>" + end);
            // The offsets cancel, so the duration is rightProgress - leftProgress ms.
            progressAnimator = ValueAnimator.ofInt(start, end).setDuration(rightProgress - scrollOffsetMs - (leftProgress - scrollOffsetMs));
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addUpdateListener(new ProgressIndicatorUpdateListener(this, layoutParams));
            progressAnimator.start();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/fragment/VideoEditFragment");
            logDebug(e.getMessage());
        }
    }

    /**
     * Called once a second by progressUpdater. Once the position reaches rightProgress it seeks
     * back to leftProgress and restarts the animation. After preparation, that seek's completion
     * also calls startPlayback through SeekCompleteListener.
     */
    final void checkPlaybackBound() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long currentPosition = videoView.getCurrentPosition();
        logDebug("currentPosition === " + currentPosition);
        if (currentPosition >= rightProgress) {
            logDebug("currentPosition >= rightProgress");
            videoView.seekTo((int) (leftProgress));
            progressIndicator.clearAnimation();
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.cancel();
            }
            startProgressAnimation();
        }
    }

    // checks every second whether playback has passed the selected range
    Runnable progressUpdater = new ProgressUpdateTask(this);

    /**
     * The player is paused, and the bound check stopped, only when it is playing. The indicator is
     * hidden and its animation cancelled in every case, so a scroll or a bar press always freezes
     * the indicator.
     */
    final void pausePlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            if (handler != null) {
                handler.removeCallbacks(progressUpdater);
            }
        }
        if (progressIndicator.getVisibility() == View.VISIBLE) {
            progressIndicator.setVisibility(View.GONE);
        }
        progressIndicator.clearAnimation();
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    final void logDebug(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 5763, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // All debug output of this class goes under one tag.
        LogUtil.debug("VideoEditFragment", message);
    }

    /**
     * show and hide toggle the root layout; rootLayout is set only between onCreateView and
     * onDestroyView.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * Holds the fragment through a WeakReference, so a queued message does not keep it reachable.
     * A message that arrives after the fragment is collected is dropped, and so is one that
     * arrives after clear(), which nulls the adapter.
     */
    private static class MainHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<VideoEditFragment> fragmentRef;

        MainHandler(VideoEditFragment videoEditFragment) {
            fragmentRef = new WeakReference<>(videoEditFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5782, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            VideoEditFragment videoEditFragment = fragmentRef.get();
            if (videoEditFragment != null) {
                switch (msg.what) {
                    case 0:
                        if (videoEditFragment.thumbnailAdapter != null) {
                            VideoEditInfo video = (VideoEditInfo) msg.obj;
                            videoEditFragment.thumbnailAdapter.addItem(video);
                        }
                        break;
                }
            }
        }
    }

    private final RangeSeekBar.OnRangeSeekBarChangeListener rangeChangeListener = new RangeChangeListener(this);

    private final RecyclerView.OnScrollListener scrollListener = new ThumbnailScrollListener(this);

    /**
     * Converts the first visible thumbnail into a pixel offset along the strip. Example: item
     * width 100, first visible position 3, its left edge at -40 and padding 290 give 300 + 40 +
     * 290 = 630.
     */
    final int getScrollOffset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5766, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) thumbnailList.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(firstPosition);
        int itemWidth = firstVisibleChildView.getWidth();
        int itemPosition = firstPosition;
        int left = firstVisibleChildView.getLeft();
        return (itemWidth * itemPosition) - left + padding;
    }

    /**
     * clear() runs before the view fields are nulled, because it uses rangeContainer, videoView
     * and thumbnailList.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        clear();
        rootLayout = null;
        thumbnailList = null;
        rangeContainer = null;
        progressIndicator = null;
        videoView = null;
        confirmButton = null;
        rangeSeekBar = null;
        durationText = null;
    }

    /**
     * Resets the selection state and releases everything createEditVideoView set up: bar, adapter,
     * animator, player, extractor, scroll listener, decoration and frame worker. leftProgress and
     * rightProgress are left as they are.
     */
    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoPath = null;
        videoDuration = 0;
        lastScrollOffset = 0;
        scrollOffsetMs = 0;
        if (rangeContainer != null) {
            rangeContainer.removeAllViews();
            rangeSeekBar = null;
        }
        if (thumbnailAdapter != null) {
            thumbnailAdapter = null;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (videoInfoUtil != null) {
            videoInfoUtil.release();
            videoInfoUtil = null;
        }
        thumbnailList.removeOnScrollListener(scrollListener);
        if (spacingDecoration != null) {
            thumbnailList.removeItemDecoration(spacingDecoration);
            spacingDecoration = null;
        }
        if (frameThread != null) {
            frameThread.cancel();
            frameThread = null;
        }
        // Dropping queued messages keeps frames that the cancelled worker has already posted from
        // reaching a later adapter.
        mainHandler.removeCallbacksAndMessages(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The thumbnail folder is deleted only when a path was obtained, which happens only after
        // createEditVideoView has got that far.
        if (!TextUtils.isEmpty(thumbnailDir)) {
            PictureUtils.deleteFile(new File(thumbnailDir));
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());

        super.onPause();
        // The flag is recorded before pausing, because pausePlayback changes isPlaying.
        resumePlayback = videoView != null && videoView.isPlaying();
        if (resumePlayback) {
            pausePlayback();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.cyrotec.app.mass.tools.fragment.VideoEditFragment");

        super.onResume();
        // Restarts only when the player was playing at pause, and resumes from leftProgress.
        if (videoView != null && resumePlayback) {
            resumePlayback = false;
            videoView.seekTo((int) leftProgress);
            startPlayback();
        }

        NBSFragmentSession.fragmentSessionResumeEnd("com.cyrotec.app.mass.tools.fragment.VideoEditFragment");
    }

    /** The video that the gallery has chosen for editing (null: none). */
    public String editPath;
    /**
     * Stored by setSelect; no shown code reads it.
     */
    private boolean select;
    /**
     * Length of the video at editPath in ms, or 0 when the file is missing or its duration cannot
     * be parsed.
     */
    private long editMillis;

    /**
     * Sets the video that the gallery chose; its length is read now. A new video's clip is the
     * whole video until the range is dragged.
     */
    public void setEditPath(String editPath) {
        this.editPath = editPath;
        editMillis = 0;
        // The extractor is released in the finally block even when parsing fails; the failure is
        // only logged, and editMillis stays 0.
        if (editPath != null && new File(editPath).exists()) {
            try {
                ExtractVideoInfoUtil infoUtil = new ExtractVideoInfoUtil(editPath);
                try {
                    editMillis = Long.parseLong(infoUtil.getDuration());
                } finally {
                    infoUtil.release();
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/mass/tools/fragment/VideoEditFragment");
            }
        }
        // The range is reset to the whole new video only when the path differs from the loaded
        // videoPath, so choosing the current video again keeps the dragged range. A null path
        // changes neither bound.
        if (editPath != null && !editPath.equals(videoPath)) {
            leftProgress = 0;
            rightProgress = editMillis;
        }
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** The length in ms of the video at editPath (0 when it can't be read). */
    public long getEditMillis() {
        return editMillis;
    }

    /**
     * Both getters return absolute times in ms, including the strip's scroll offset, not the raw
     * bar values.
     */
    public long getClipStart() {
        return leftProgress;
    }

    public long getClipEnd() {
        return rightProgress;
    }

    /**
     * Must be set before the cancel or confirm button is tapped, since both click handlers call
     * the listener without a check.
     */
    public void setVideoEditListener(VideoEditListener listener) {
        this.listener = listener;
    }

    /**
     * onConfirm receives the video path, the absolute clip start and end in ms, and the video
     * view's rotation in degrees truncated to int.
     */
    public interface VideoEditListener {
        void onCancel();

        void onConfirm(String videoPath, long start, long end, int rotation);
    }


    public NBSTraceUnit _nbs_trace;

    /**
     * Tracing starts before super.onCreate, and the session end call follows it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5772, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());

        super.onCreate(savedInstanceState);

        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }


    /**
     * The session started and start-end calls bracket super.onStart.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.cyrotec.app.mass.tools.fragment.VideoEditFragment");

        super.onStart();

        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.cyrotec.app.mass.tools.fragment.VideoEditFragment");
    }

    /**
     * Tears the editor down through clear() before telling the listener the edit was cancelled.
     */
    private static class CancelClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final VideoEditFragment fragment;

        CancelClickListener(VideoEditFragment videoEditFragment) {
            this.fragment = videoEditFragment;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5773, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/mass/tools/fragment/VideoEditFragment$1");
            this.fragment.clear();
            this.fragment.listener.onCancel();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private static class ConfirmClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final VideoEditFragment fragment;

        ConfirmClickListener(VideoEditFragment videoEditFragment) {
            this.fragment = videoEditFragment;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5774, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/mass/tools/fragment/VideoEditFragment$2");
            // Disabling the button first means that later taps do nothing until startPlayback
            // enables it again.
            this.fragment.confirmButton.setEnabled(false);
            // The path and bounds are read before clear(), which nulls videoPath and stops the
            // player.
            this.fragment.listener.onConfirm(this.fragment.videoPath, this.fragment.leftProgress, this.fragment.rightProgress, (int) this.fragment.videoView.getRotation());
            this.fragment.clear();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * The seek-complete listener is attached only once the player is prepared. From then on, every
     * seek made by the bound check, the scroll listener, the bar listener or onResume ends in
     * startPlayback.
     */
    private static class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final VideoEditFragment fragment;

        VideoPreparedListener(VideoEditFragment videoEditFragment) {
            this.fragment = videoEditFragment;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 5775, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            mp.setOnSeekCompleteListener(new SeekCompleteListener(this));
        }
    }

    /**
     * Restarts playback from wherever the seek landed, which is how a bar press that paused
     * playback resumes it once the bar seeks.
     */
    private static class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final VideoPreparedListener preparedListener;

        SeekCompleteListener(VideoPreparedListener preparedListener) {
            this.preparedListener = preparedListener;
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 5776, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            this.preparedListener.fragment.logDebug("播放完了，重新播放");
            this.preparedListener.fragment.startPlayback();
        }
    }

    /**
     * Moves the indicator by writing each animated value into the leftMargin of the layout params
     * captured when the animation began, then reapplying them.
     */
    private static class ProgressIndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final VideoEditFragment fragment;
        final RelativeLayout.LayoutParams layoutParams;

        ProgressIndicatorUpdateListener(VideoEditFragment videoEditFragment, RelativeLayout.LayoutParams layoutParams) {
            this.fragment = videoEditFragment;
            this.layoutParams = layoutParams;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5777, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            this.layoutParams.leftMargin = ((Integer) animation.getAnimatedValue()).intValue();
            this.fragment.progressIndicator.setLayoutParams(this.layoutParams);
        }
    }

    /**
     * Each run checks the clip bound, then reposts itself 1000 ms later while the handler exists.
     * removeCallbacks in pausePlayback, or nulling the handler in clear(), ends the chain.
     */
    private static class ProgressUpdateTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final VideoEditFragment fragment;

        ProgressUpdateTask(VideoEditFragment videoEditFragment) {
            this.fragment = videoEditFragment;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5778, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.fragment.checkPlaybackBound();
            if (this.fragment.handler != null) {
                this.fragment.handler.postDelayed(this.fragment.progressUpdater, 1000);
            }
        }
    }

    /**
     * Converts the strip's scroll into scrollOffsetMs and shifts the whole clip by it, keeping the
     * bar-relative selection the same.
     */
    private static class ThumbnailScrollListener extends RecyclerView.OnScrollListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final VideoEditFragment fragment;

        ThumbnailScrollListener(VideoEditFragment videoEditFragment) {
            this.fragment = videoEditFragment;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 5779, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            // State 0 is RecyclerView's idle state. Any other state pauses playback, but only
            // after onScrolled has flagged real movement.
            if (newState != 0 && this.fragment.scrolling) {
                if (this.fragment.videoView != null && this.fragment.videoView.isPlaying()) {
                    this.fragment.pausePlayback();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 5780, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            int scrollX = this.fragment.getScrollOffset();
            // A change smaller than touchSlop since the last counted offset is ignored. Because
            // lastScrollOffset only advances past that check, small steps add up until they exceed
            // the slop.
            if (Math.abs(this.fragment.lastScrollOffset - scrollX) < this.fragment.touchSlop) {
                this.fragment.scrolling = false;
                return;
            }
            this.fragment.scrolling = true;
            // At offset 0 scrollOffsetMs is reset and the selection is taken from the bar values.
            if (scrollX == 0) {
                this.fragment.scrollOffsetMs = 0;
                this.fragment.leftProgress = this.fragment.rangeSeekBar.getSelectedMinValue() + this.fragment.scrollOffsetMs;
                this.fragment.rightProgress = this.fragment.rangeSeekBar.getSelectedMaxValue() + this.fragment.scrollOffsetMs;
                // The bar values are used unchanged here, and playback is not paused first.
                this.fragment.videoView.seekTo((int) this.fragment.leftProgress);
            } else {
                if (this.fragment.videoView != null && this.fragment.videoView.isPlaying()) {
                    this.fragment.pausePlayback();
                }
                // Example: an offset of 630 px at 30 ms per pixel gives scrollOffsetMs 18900, so a
                // bar minimum of 2000 makes leftProgress 20900.
                this.fragment.scrollOffsetMs = (long) (this.fragment.msPerPixel * ((float) (scrollX + 0)));
                this.fragment.leftProgress = this.fragment.rangeSeekBar.getSelectedMinValue() + this.fragment.scrollOffsetMs;
                this.fragment.rightProgress = this.fragment.rangeSeekBar.getSelectedMaxValue() + this.fragment.scrollOffsetMs;
                this.fragment.videoView.seekTo((int) this.fragment.leftProgress);
            }
            this.fragment.lastScrollOffset = scrollX;
        }
    }

    /**
     * Shifts the bar's relative values by scrollOffsetMs into absolute clip bounds, then reacts to
     * the action code passed by the bar.
     */
    private static class RangeChangeListener implements RangeSeekBar.OnRangeSeekBarChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final VideoEditFragment fragment;

        RangeChangeListener(VideoEditFragment videoEditFragment) {
            this.fragment = videoEditFragment;
        }

        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long leftValue, long rightValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            if (PatchProxy.proxy(new Object[]{bar, new Long(leftValue), new Long(rightValue), new Integer(action), new Byte(isMin ? (byte) 1 : (byte) 0), pressedThumb}, this, changeQuickRedirect, false, 5781, new Class[]{RangeSeekBar.class, Long.TYPE, Long.TYPE, Integer.TYPE, Boolean.TYPE, RangeSeekBar.Thumb.class}, Void.TYPE).isSupported) {
                return;
            }
            this.fragment.leftProgress = this.fragment.scrollOffsetMs + leftValue;
            this.fragment.rightProgress = this.fragment.scrollOffsetMs + rightValue;
            // Action 0 pauses playback. Action 1 seeks to the clip start. Action 2 seeks to
            // whichever bound belongs to the pressed thumb. Any other action only updates the
            // bounds. Once the player is prepared, the seeks restart playback through
            // SeekCompleteListener.
            switch (action) {
                case 0:
                    this.fragment.pausePlayback();
                    return;
                case 1:
                    this.fragment.videoView.seekTo((int) this.fragment.leftProgress);
                    return;
                case 2:
                    this.fragment.videoView.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ? this.fragment.leftProgress : this.fragment.rightProgress));
                    return;
                default:
                    return;
            }
        }
    }
}
