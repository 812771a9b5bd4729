/*
 * Video player view that wraps the plugin's AliyunVodPlayerView together with a cover image and a
 * play button, mapping the plugin's callbacks onto the listeners and state held in AbstractPlayer.
 * Constructors inflate the layout once and register a global layout listener that removes itself
 * once the views exist. Control methods and player callbacks keep the completed, playing,
 * pauseIconHidden and firstFrameRendered flags in step with the button and cover visibility.
 * upLoadPlayProgress turns the current position into a progress report sent through the API.
 */
package com.cyrotec.app.business.media.player;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.media.api.MediaApi;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.txvideo.listener.YmtPlayerListener;
import com.cyrotec.app.mass.txvideo.utils.RawFileUtil;
import com.cyrotec.app.mass.txvideo.view.AliyunVodPlayerView;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 腾讯云视频播放插件集成
 */
public class AliVideoPlayer extends AbstractPlayer implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Event key posted on RxEvents when the first frame renders.
     */
    private static final String ACTION_DISMISS_LOADING = "action_dismiss_loading";

    AliyunVodPlayerView playerView;
    View rootView;
    ImageView coverImage;
    ImageView playButton;
    private boolean autoPlay;
    boolean circlePlay; //单个视频是否循环播放
    /**
     * Set by onCompletion and cleared by onRenderingStart; while true, getPlayProgress reports 100
     * and getPlayDuration the full duration.
     */
    boolean completed = false; //视频是否已经播放完
    boolean playing = false; //是否播放状态
    boolean pauseIconHidden = false; //暂停播放按钮是否隐藏
    boolean firstFrameRendered = false; //是否渲染了第一帧画面
    boolean silencePattern;//是否静音

    public AliVideoPlayer(Context context) {
        super(context);
        initViews();
        // Because initViews has already run, the first layout pass finds rootView set and the
        // listener removes itself.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public AliVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public AliVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void initViews() {
        // This guard keeps the layout from being inflated twice when createIfNotExist or the
        // layout listener call again.
        if (rootView != null) {
            return;
        }
        rootView = inflate(getContext(), R.layout.ali_video_player, this);
        playerView = rootView.findViewById(R.id.player_view);
        playerView.setKeepScreenOn(true);
        // Plugin caching, looping and autoplay start disabled; looping is instead done by
        // onCompletion when circlePlay is set.
        playerView.setPlayingCache(false, RawFileUtil.getCacheDir(), 60 * 60 * 1, 300);
        playerView.setCirclePlay(false);
        playerView.setAutoPlay(false);
        playerView.setVideoScalingMode(AliyunVodPlayerView.ScaleMode.SCALE_ASPECT_FILL);
        playerView.setYmtPlayerListener(new YmtPlayerListener() {
            @Override
            public void onAutoPlayStarted() {
                if (playStateListener != null) {
                    playStateListener.onPlaying();
                }
            }

            @Override
            public void onCompletion() {
                completed = true;
                if (!pauseIconHidden) {
                    playButton.setVisibility(View.VISIBLE);
                }

                // Looping requires circlePlay and a non-empty videoURI; the replay then hides the
                // button that was just shown.
                if (circlePlay && !TextUtils.isEmpty(videoURI) && playerView != null) {
                    playerView.rePlay();
                    playButton.setVisibility(View.GONE);
                }

                if (completionListener != null) {
                    // No MediaPlayer exists behind this view, so the completion, error and
                    // prepared listeners all receive null.
                    completionListener.onCompletion(null);
                }
            }

            @Override
            public void onError(int errorCode, String errorEvent) {
                if (errorListener != null) {
                    // The plugin's errorCode and errorEvent are not forwarded; the listener always
                    // gets zeros.
                    errorListener.onError(null, 0, 0);
                }
            }

            @Override
            public void onBufferdChange(long percent) {
            }

            @Override
            public void onChangedSuccess() {

            }

            @Override
            public void onPrepared() {
                // Mute is applied after each prepare; if setMuteMode throws, volume 0 is the
                // fallback.
                if (silencePattern) {
                    try {
                        playerView.setMuteMode(silencePattern);
                    } catch (Exception e) {
                        LocalLog.log(e, "com/cyrotec/app/business/media/player/AliVideoPlayer$1");
                        playerView.setCurrentVolume(0);
                    }
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(null);
                }
            }

            @Override
            public void onPlayProgressChange(long progressInMillis) {
            }

            @Override
            public void onRenderingStart() {
                completed = false;
                if (playStateListener != null) {
                    playStateListener.onPlaying();
                }
                // Only the first rendered frame hides the cover and posts the dismiss event; later
                // renders, e.g. after a loop, just reset completed and report playing.
                if (!firstFrameRendered) {
                    coverImage.setVisibility(GONE);
                    RxEvents.getInstance().post(ACTION_DISMISS_LOADING, "");
                    firstFrameRendered = true;
                }
            }

            @Override
            public void onSeekComplete() {

            }
        });
        playButton = rootView.findViewById(R.id.play_btn);
        // pauseIconHidden is still false on the first call from a constructor, so the button
        // starts visible.
        if (pauseIconHidden) {
            playButton.setVisibility(GONE);
        } else {
            playButton.setVisibility(VISIBLE);
        }
        coverImage = rootView.findViewById(R.id.cover_image);
    }

    /**
     * Shows the cover image loaded from src, or hides the cover when src is empty.
     */
    @Override
    public void setPreSrc(String src) {
        super.setPreSrc(src);
        if (!TextUtils.isEmpty(src)) {
            coverImage.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(src, coverImage);
        } else {
            coverImage.setVisibility(GONE);
        }
    }

    @Override
    public void start() {
        LogUtil.d("播放开始");
        playing = true;
        playButton.setVisibility(GONE);
        if (playerView != null) {
            playerView.start();
        }
    }

    /**
     * Notifies the listener of the pause and shows the play button unless hidePauseIcon has hidden
     * it.
     */
    @Override
    public void pause() {
        LogUtil.d("播放暂停");
        playing = false;
        if (playerView != null) {
            playerView.pause();
        }
        if (playStateListener != null) {
            playStateListener.onPaused();
        }
        if (!pauseIconHidden) {
            playButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void stop() {
        LogUtil.d("播放停止");
        if (playerView != null) {
            playerView.onStop();
        }
    }

    /**
     * Calls rePlay on the view, as onPlay does, rather than start.
     */
    @Override
    public void resume() {
        if (playerView != null) {
            playing = true;
            playButton.setVisibility(GONE);
            playerView.rePlay();
        }
    }

    /**
     * Clears playerView so that later calls which check it become no-ops, and drops the layout
     * listener in case no layout pass has happened yet.
     */
    @Override
    public void onDestroy() {
        if (playerView != null) {
            playerView.onDestroy();
            playerView = null;
        }
        removeLayoutListener();
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        playerView.setAutoPlay(autoPlay);
    }

    /**
     * Returns true whenever rootView exists, which is the case after any constructor; the
     * visibility branch only inflates while rootView is still null.
     */
    @Override
    public boolean createVideoViewIfVisible() {
        Rect rect = new Rect();
        if (rootView != null) {
            return true;
        } else if (getGlobalVisibleRect(rect) && !rect.isEmpty()) {
            //视图可见 创建VideoView
            initViews();
            return true;
        }
        return false;
    }

    @Override
    public void onGlobalLayout() {
        if (createVideoViewIfVisible()) {
            removeLayoutListener();
        }
    }

    @SuppressWarnings("deprecation")
    private void removeLayoutListener() {
        // API 16 introduced removeOnGlobalLayoutListener; older releases only have the deprecated
        // spelling.
        if (Build.VERSION.SDK_INT >= 16) {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    @Override
    public void createIfNotExist() {
        initViews();
    }

    /**
     * Passing false only clears the flag; the button becomes visible again at the next pause,
     * completion or pausing click.
     */
    @Override
    public void hidePauseIcon(boolean hidden) {
        this.pauseIconHidden = hidden;
        if (hidden && playButton != null) {
            playButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        playerView.prepareAsync(uri.toString());
    }

    /**
     * Toggles playback based on the plugin's player state, showing the button when pausing (unless
     * it is hidden) and hiding it when starting.
     */
    public void onClickPlay() {
        //状态3表示正在播放，此时暂停
        if (playerView.getPlayerState() == 3) {
            playerView.pause();
            if (!pauseIconHidden) {
                playButton.setVisibility(VISIBLE);
            }
        } else {
            playerView.start();
            playButton.setVisibility(View.GONE);
        }

    }

    /**
     * Percent from position over duration, both multiplied by 1000; e.g. duration 60 and position
     * 30 give 100 * 30000 / 60000 = 50. A zero duration returns 0 instead of dividing.
     */
    public int getPlayProgress() {
        if (completed) {
            return 100;
        }
        int total = playerView.getDuration() * 1000;
        if (total == 0) {
            return 0;
        } else {
            return 100 * (playerView.getCurrentPosition() * 1000) / total;
        }
    }

    public void onPlay() {
        if (playerView != null) {
            playerView.rePlay();
            playButton.setVisibility(View.GONE);
        }
    }

    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionsList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionsList.size() != 0) {
                if (BaseYMTApp.getApp().getCurrentActivity() != null)
                    ActivityCompat.requestPermissions(BaseYMTApp.getApp().getCurrentActivity(),
                            permissionsList.toArray(new String[0]), 100);
            }
        }
    }

    @Override
    public void setIsCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    @Override
    public void setSilencePattern(boolean silencePattern) {
        this.silencePattern = silencePattern;
        if (silencePattern && playerView != null) {
            try {
                playerView.setMuteMode(silencePattern);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/business/media/player/AliVideoPlayer");
                playerView.setCurrentVolume(0);
            }
        }
    }

    /**
     * Sends only when dynamicId is non-empty and the view still exists; dynamicId is parsed as a
     * long.
     */
    @Override
    public void upLoadPlayProgress() {
        if (!TextUtils.isEmpty(dynamicId) && playerView != null) {
            int playProgress = getPlayProgress();
            int playDuration = getPlayDuration();

            // Progress of 90 or more is sent as status 1 and lower progress as 2; e.g. 95 gives 1
            // and 50 gives 2. The response is ignored.
            API.fetch(new MediaApi.TreasureVideoPlayCallBackRequest(Long.parseLong(dynamicId),
                    playProgress >= 90 ? 1 : 2, playDuration, playProgress, source), new APICallback<MediaApi.TreasureVideoPlayCallBackResponse>() {
                @Override
                public void completedResponse(IAPIRequest request, MediaApi.TreasureVideoPlayCallBackResponse response) {
                }
            }, "");
        }
    }

    /**
     * Reports the full duration once playback has completed, otherwise the current position, in
     * the plugin's units.
     */
    public int getPlayDuration() {
        int duration = playerView.getDuration();
        int currentPosition = playerView.getCurrentPosition();
        return completed ? duration : currentPosition;
    }
}
