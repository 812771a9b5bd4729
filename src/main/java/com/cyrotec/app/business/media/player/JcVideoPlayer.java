/*
 * Adapts a JCVideoPlayerStandard from the app's library to the AbstractPlayer methods, so callers
 * can drive it like any other player. Each constructor runs initView, which inflates the widget
 * layout and configures the wrapped player once. Later calls forward to that player: setVideoURI
 * passes the stored URI to setUp, setPreSrc loads a thumbnail into its thumb image, and the
 * autoplay, loop and silence setters change its flags. The listener setters only hand their
 * listener to the superclass. Most methods begin with a PatchProxy check and return at once when
 * it reports the call as supported.
 */
package com.cyrotec.app.business.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.lib.view.JCVideoPlayer;
import com.cyrotec.app.lib.view.JCVideoPlayerStandard;

/**
 * 注意此类依赖JCVideoPlayer类,升级版本需要注意兼容
 */
public class JcVideoPlayer extends AbstractPlayer {
    /**
     * Static redirect passed to every PatchProxy check in this class; when such a check reports
     * the call as supported, the method skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The wrapped player found in initView; it stays null when initView returns early at its
     * PatchProxy check, and start, setVideoURI, setPreSrc and setAutoPlay test for null before
     * using it.
     */
    JCVideoPlayerStandard standardPlayer;

    public JcVideoPlayer(Context context) {
        super(context);
        initView();
    }

    public JcVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JcVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 视图初始化
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated into this view itself, so the view with id jc_player_video must
        // be a JCVideoPlayerStandard or the cast below throws ClassCastException.
        inflate(getContext(), R.layout.widget_jc_player, this);
        standardPlayer = (JCVideoPlayerStandard) findViewById(R.id.jc_player_video);
        // The wrapped player's own controls and progress bars are hidden. It starts muted and
        // looping with autoplay on; only setAutoPlay changes autoplay afterwards, and only
        // setIsCirclePlay looping.
        standardPlayer.backButton.setVisibility(GONE);
        standardPlayer.titleTextView.setVisibility(GONE);
        standardPlayer.bottomProgressBar.setVisibility(GONE);
        standardPlayer.loadingProgressBar.setVisibility(GONE);
        standardPlayer.setShowLayoutBottom(false);
        standardPlayer.setShowBottomProgressBar(false);
        standardPlayer.setSilencePattern(true);
        standardPlayer.setAutoPlay(true);
        standardPlayer.setLoop(true);
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1787, new Class[0], Void.TYPE).isSupported || standardPlayer == null) {
            return;
        }
        // Playback starts as a user tap on a stopped player starts it; a tap on the start button
        // would pause a video that auto play already started.
        standardPlayer.startVideo();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        // Like the other three listener setters, this only forwards to the superclass; nothing
        // here attaches the listener to standardPlayer.
        if (PatchProxy.proxy(new Object[]{onPreparedListener}, this, patchRedirect, false, 1791, new Class[]{MediaPlayer.OnPreparedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setOnPreparedListener(onPreparedListener);
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        if (PatchProxy.proxy(new Object[]{onCompletionListener}, this, patchRedirect, false, 1788, new Class[]{MediaPlayer.OnCompletionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setOnCompletionListener(onCompletionListener);
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        if (PatchProxy.proxy(new Object[]{onErrorListener}, this, patchRedirect, false, 1789, new Class[]{MediaPlayer.OnErrorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setOnErrorListener(onErrorListener);
    }

    @Override
    public void setOnPlayStateChangedListener(VideoPlayListener onPlayStateChangedListener) {
        if (PatchProxy.proxy(new Object[]{onPlayStateChangedListener}, this, patchRedirect, false, 1790, new Class[]{VideoPlayListener.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setOnPlayStateChangedListener(onPlayStateChangedListener);
    }

    @Override
    public void setVideoURI(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, patchRedirect, false, 1792, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setVideoURI(uri);
        // The string read here is the inherited videoURI field after the superclass has handled
        // uri; when it is empty the wrapped player keeps its previous source. It is set up with an
        // empty title and the int argument 0.
        if (standardPlayer != null && !TextUtils.isEmpty(videoURI)) {
            standardPlayer.setUp(videoURI, 0, "");
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // releaseAllVideos is static on JCVideoPlayer, so the release is not limited to this
        // instance's standardPlayer.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void createIfNotExist() {

    }

    @Override
    public void setPreSrc(String src) {
        if (PatchProxy.proxy(new Object[]{src}, this, patchRedirect, false, 1794, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setPreSrc(src);
        if (standardPlayer != null) {
            // CENTER_CROP fills the thumb image completely, cropping the edges when the picture's
            // aspect ratio differs from the view's.
            standardPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoadManager.loadSvgImage(getContext(), src
                    , standardPlayer.thumbImageView);
        }
    }

    @Override
    public void hidePauseIcon(boolean hide) {

    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        // The boolean is boxed as a Byte 1 or 0 only for the PatchProxy argument array; the
        // wrapped player receives the original value, replacing the autoplay set in initView.
        if (PatchProxy.proxy(new Object[]{new Byte(isAutoPlay ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1795, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (standardPlayer != null) {
            standardPlayer.setAutoPlay(isAutoPlay);
        }
    }

    @Override
    public void setIsCirclePlay(boolean isCircle) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCircle ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1796, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike setAutoPlay, this and setSilencePattern call standardPlayer without a null test,
        // so they need initView to have found it.
        standardPlayer.setLoop(isCircle);
    }

    @Override
    public void setSilencePattern(boolean isSilencePattern) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSilencePattern ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1797, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        standardPlayer.setSilencePattern(isSilencePattern);
    }

    @Override
    public boolean createVideoViewIfVisible() {
        return false;
    }
}
