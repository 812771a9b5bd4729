/*
 * Base view for video players that stores the listeners, source address, cover image address and
 * ids that subclasses read during playback. It also declares the lifecycle and display controls
 * each subclass must implement. The nested factory picks the implementation at runtime and records
 * a statistics event naming which branch was taken.
 */
package com.cyrotec.app.business.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 视频播放器抽象层
 */
public abstract class AbstractPlayer extends FrameLayout {
    /**
     * Cover image address; the base only stores it, and subclasses such as AliVideoPlayer override
     * setPreSrc to display it.
     */
    public String preSrc;

    public AbstractPlayer(Context context) {
        super(context);
    }

    public AbstractPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Package-private so subclasses in this package can invoke them directly from their own player
     * callbacks; each stays null until its setter is called.
     */
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnErrorListener errorListener;
    VideoPlayListener playStateListener;

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPlayStateChangedListener(VideoPlayListener listener) {
        playStateListener = listener;
    }

    /**
     * Reports transitions into the playing and paused states; subclasses call it from their own
     * control paths and player callbacks.
     */
    public interface VideoPlayListener {
        void onPlaying();

        void onPaused();
    }

    /**
     * Does nothing by default; a subclass overrides it to send its play progress.
     */
    public void upLoadPlayProgress() {
    }

    MediaPlayer.OnPreparedListener preparedListener;

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public String videoURI;

    public void setVideoURI(Uri uri) {
        // A null uri is stored as an empty string, so videoURI is null only before the first call.
        if (uri == null) {
            videoURI = "";
        } else {
            videoURI = uri.toString();
        }
    }

    public String dynamicId;

    public void setPreSrc(String src) {
        this.preSrc = src;
    }

    public void setDynamicId(String id) {
        dynamicId = id;
    }

    public String getVideoURI() {
        return videoURI;
    }

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void resume();

    public abstract void onDestroy();

    public abstract void setAutoPlay(boolean autoPlay);

    public abstract boolean createVideoViewIfVisible();

    public String source;

    public void setSource(String source) {
        this.source = source;
    }

    //创建播放组件，如果已经存在则不重复创建了
    public abstract void createIfNotExist();

    //隐藏暂停(播放)图标，不需要播放/暂停按钮时用
    public abstract void hidePauseIcon(boolean hidden);

    public abstract void setIsCirclePlay(boolean circlePlay);

    public abstract void setSilencePattern(boolean silencePattern);

    public static class VideoPlayerFactor {
        public static AbstractPlayer create(Context context) {
            try {
                // The plugin check decides the player: with the plugin package present
                // AliVideoPlayer is built, otherwise JcVideoPlayer. If the lookup or construction
                // throws, the catch also falls back to JcVideoPlayer with the same "origin" event.
                if (PluginManager.getInstance().getPluginPackage("com.cyrotec.app.mass.txvideo") != null) {
                    StatServiceUtil.trackEvent("weex_video_player", "source", "tencent");
                    return new AliVideoPlayer(context);
                } else {
                    //没有视频插件时使用JcVideoPlayer
                    StatServiceUtil.trackEvent("weex_video_player", "source", "origin");
                    return new JcVideoPlayer(context);
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/business/media/player/AbstractPlayer$VideoPlayerFactor");
                StatServiceUtil.trackEvent("weex_video_player", "source", "origin");
                return new JcVideoPlayer(context);
            }
        }
    }

}
