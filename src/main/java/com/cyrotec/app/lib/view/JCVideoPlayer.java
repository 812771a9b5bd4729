package com.cyrotec.app.lib.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

/**
 * Video player view: a cover picture with a start button over a VideoView. Only one player plays
 * at a time; the position reached is kept per url and playback resumes there.
 */
public class JCVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int SCREEN_LAYOUT_NORMAL = 0;
    private static final String PROGRESS_PREFS = "JCVD_PROGRESS";

    private static WeakReference<JCVideoPlayer> currentPlayer;

    public ImageView thumbImageView;
    public ImageView startButton;
    protected VideoView videoView;
    protected String url;
    protected int currentScreen = SCREEN_LAYOUT_NORMAL;
    protected boolean autoPlay;
    protected boolean silencePattern;
    protected boolean loop;
    protected boolean prepared;
    private MediaPlayer mediaPlayer;

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(this);
        videoView.setOnPreparedListener(this::onPrepared);
        videoView.setOnCompletionListener(mp -> onCompletion());
        videoView.setOnErrorListener((mp, what, extra) -> {
            onStateIdle();
            return true;
        });
    }

    /**
     * Sets the video (the objects given with it are not kept). Starts it when auto play is on.
     */
    public boolean setUp(String url, int screen, Object... objects) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (isCurrentPlayer() && !url.equals(this.url)) {
            release();
        }
        this.url = url;
        this.currentScreen = screen;
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        if (autoPlay) {
            startVideo();
        }
        return true;
    }

    /**
     * As setUp(url, screen, objects); loop 1 plays the video again each time it ends.
     */
    public boolean setUp(int loop, String url, int screen, Object... objects) {
        this.loop = loop == 1;
        return setUp(url, screen, objects);
    }

    public void startVideo() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        JCVideoPlayer previous = currentPlayer == null ? null : currentPlayer.get();
        if (previous != null && previous != this) {
            previous.release();
        }
        currentPlayer = new WeakReference<>(this);
        if (!prepared) {
            onStatePreparing();
            videoView.setVideoURI(Uri.parse(url));
        }
        videoView.start();
        startButton.setImageResource(android.R.drawable.ic_media_pause);
        if (prepared) {
            onStatePlaying();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (videoView.isPlaying()) {
                videoView.pause();
                saveProgress();
                startButton.setImageResource(android.R.drawable.ic_media_play);
            } else {
                startVideo();
            }
        }
    }

    protected void onPrepared(MediaPlayer mp) {
        prepared = true;
        mediaPlayer = mp;
        mp.setVolume(silencePattern ? 0f : 1f, silencePattern ? 0f : 1f);
        mp.setLooping(loop);
        int saved = getSavedProgress(getContext(), url);
        if (saved > 0 && saved < mp.getDuration()) {
            videoView.seekTo(saved);
        }
        thumbImageView.setVisibility(GONE);
        onStatePlaying();
    }

    protected void onCompletion() {
        clearSavedProgress(getContext(), url);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setVisibility(VISIBLE);
    }

    protected void onStatePreparing() {
    }

    protected void onStatePlaying() {
    }

    protected void onStateIdle() {
        prepared = false;
        thumbImageView.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setVisibility(VISIBLE);
    }

    /**
     * Stops playback, keeping the position reached for the next start.
     */
    public void release() {
        saveProgress();
        videoView.stopPlayback();
        onStateIdle();
        if (isCurrentPlayer()) {
            currentPlayer = null;
        }
    }

    private boolean isCurrentPlayer() {
        return currentPlayer != null && currentPlayer.get() == this;
    }

    public int getDuration() {
        return prepared ? videoView.getDuration() : 0;
    }

    public int getCurrentPositionWhenPlaying() {
        return prepared ? videoView.getCurrentPosition() : 0;
    }

    /**
     * Playback progress from 0 to 100; 100 once the video has ended.
     */
    public int getPlayProgress() {
        int duration = getDuration();
        if (duration <= 0) {
            return 0;
        }
        return (int) (getCurrentPositionWhenPlaying() * 100L / duration);
    }

    /**
     * When on, a video starts as soon as it is set up.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay && !TextUtils.isEmpty(url) && !videoView.isPlaying()) {
            startVideo();
        }
    }

    /**
     * Plays the video again each time it ends when on.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
        if (prepared && mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    /**
     * Plays without sound when on.
     */
    public void setSilencePattern(boolean silencePattern) {
        this.silencePattern = silencePattern;
        if (prepared && mediaPlayer != null) {
            mediaPlayer.setVolume(silencePattern ? 0f : 1f, silencePattern ? 0f : 1f);
        }
    }

    private void saveProgress() {
        if (prepared && !TextUtils.isEmpty(url)) {
            prefs(getContext()).edit().putInt(url, videoView.getCurrentPosition()).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE);
    }

    private static int getSavedProgress(Context context, String url) {
        return TextUtils.isEmpty(url) ? 0 : prefs(context).getInt(url, 0);
    }

    /**
     * Forgets the position kept for url, or for every url when url is null.
     */
    public static void clearSavedProgress(Context context, String url) {
        if (url == null) {
            prefs(context).edit().clear().apply();
        } else {
            prefs(context).edit().remove(url).apply();
        }
    }

    /**
     * Stops the player that is playing, if any.
     */
    public static void releaseAllVideos() {
        JCVideoPlayer player = currentPlayer == null ? null : currentPlayer.get();
        if (player != null) {
            player.release();
        }
        currentPlayer = null;
    }

    /**
     * Called on the back key: true when a playing video consumed it by stopping.
     */
    public static boolean backPress() {
        JCVideoPlayer player = currentPlayer == null ? null : currentPlayer.get();
        if (player != null && player.currentScreen != SCREEN_LAYOUT_NORMAL) {
            player.release();
            return true;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isCurrentPlayer()) {
            release();
        }
    }
}
