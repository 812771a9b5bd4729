package com.cyrotec.app.mass.txvideo.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.cyrotec.app.mass.txvideo.listener.YmtPlayerListener;

/**
 * The video plug-in's player view, as AliVideoPlayer drives it: it plays a url through
 * android.widget.VideoView and tells its YmtPlayerListener. Times are in seconds; the player
 * state is one of the STATE_ constants (3 while playing).
 */
public class AliyunVodPlayerView extends FrameLayout {

    public enum ScaleMode {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_COMPLETION = 6;
    public static final int STATE_ERROR = 7;

    private final VideoView videoView;
    private MediaPlayer mediaPlayer;
    private YmtPlayerListener listener;
    private boolean circlePlay;
    private boolean autoPlay;
    private boolean mute;
    private float volume = 1f;
    private int state = STATE_IDLE;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                applyVolume();
                state = STATE_PREPARED;
                if (listener != null) {
                    listener.onPrepared();
                }
                if (autoPlay) {
                    start();
                    if (listener != null) {
                        listener.onAutoPlayStarted();
                    }
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = STATE_COMPLETION;
                if (listener != null) {
                    listener.onCompletion();
                }
                if (circlePlay) {
                    rePlay();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = STATE_ERROR;
                if (listener != null) {
                    listener.onError(what, String.valueOf(extra));
                }
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                    listener.onRenderingStart();
                }
                return false;
            }
        });
    }

    public void setYmtPlayerListener(YmtPlayerListener listener) {
        this.listener = listener;
    }

    public void setPlayingCache(boolean enabled, String dir, int maxDurationSeconds, long maxSizeMb) {
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVideoScalingMode(ScaleMode scaleMode) {
    }

    public void setMuteMode(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    /** volume from 0 to 100 */
    public void setCurrentVolume(int volume) {
        this.volume = volume / 100f;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float v = mute ? 0f : volume;
            mediaPlayer.setVolume(v, v);
        }
    }

    public void prepareAsync(String url) {
        state = STATE_IDLE;
        videoView.setVideoURI(Uri.parse(url));
    }

    public void start() {
        videoView.start();
        state = STATE_STARTED;
    }

    public void pause() {
        videoView.pause();
        state = STATE_PAUSED;
    }

    public void rePlay() {
        videoView.seekTo(0);
        start();
    }

    public void onStop() {
        videoView.pause();
        state = STATE_STOPPED;
    }

    public void onDestroy() {
        videoView.stopPlayback();
        mediaPlayer = null;
        state = STATE_IDLE;
    }

    public int getPlayerState() {
        return state;
    }

    public int getDuration() {
        return Math.max(videoView.getDuration(), 0) / 1000;
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition() / 1000;
    }
}
