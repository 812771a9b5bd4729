/*
 * A player view that shows a white preview image with a centred spinner and creates its VideoView
 * only when needed: either when a global layout pass finds the view with a non-empty on-screen
 * rectangle, or when createIfNotExist is called. The URI and the error and completion listeners
 * can be set before the VideoView exists. They are kept in inherited fields and attached when
 * createVideoView builds it. The prepared callback goes through PreparedForwarder, which hides the
 * spinner first. Playback calls pass through to the VideoView and do nothing while it is null.
 * onDestroy stops playback and detaches the layout listener.
 */
package com.cyrotec.app.business.media.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taobao.weex.utils.WXResourceUtils;

public class SimplePlayer extends AbstractPlayer implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Hook checked at the top of many methods here. When the proxy result reports the call as
     * supported, the method returns at once, or returns the supplied result, without running its
     * own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private VideoView videoView;
    ImageView preview;
    private View controllerView;
    ProgressBar progressBar;
    /**
     * Sizes copied from the most recent onMeasure pass.
     */
    int measuredHeight;
    int measuredWidth;

    private boolean pauseIconHidden = false;

    public SimplePlayer(Context context) {
        super(context);
        initView(context);
    }

    public SimplePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public SimplePlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 1816, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(WXResourceUtils.getColor("#ee000000"));
        progressBar = new ProgressBar(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(layoutParams);
        // The same params object was already handed to setLayoutParams, so setting gravity
        // afterwards still centres the spinner.
        layoutParams.gravity = Gravity.CENTER;
        preview = new ImageView(context);
        preview.setBackgroundColor(Color.WHITE);
        // The preview is added before the spinner, so the spinner draws above it.
        addView(preview);
        addView(progressBar);

        // preSrc is inherited. The preview image is only loaded when it is non-empty.
        if (!TextUtils.isEmpty(preSrc)) {
            ImageLoader.getInstance().displayImage(preSrc, preview);
        }
        // Registers onGlobalLayout, which keeps checking visibility until the VideoView can be
        // created.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void setAutoPlay(boolean autoPlay){
       //todo 此接口不支持自动播放
    }

    @Override
    public void setIsCirclePlay(boolean circlePlay) {
        // todo 此接口不支持循环播放
    }

    @Override
    public void createIfNotExist() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike createVideoViewIfVisible, this creates the VideoView without checking whether it
        // is on screen.
        if (videoView == null)
            createVideoView();
    }

    public void setVideoURI(String uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, patchRedirect, false, 1818, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty uri is ignored, so the previously stored videoURI stays in place.
        if (TextUtils.isEmpty(uri))
            return;

        // Stored even when no VideoView exists yet, so that createVideoView can apply it later.
        videoURI = uri.toString();
        if (videoView != null)
            videoView.setVideoURI(Uri.parse(uri));
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoView != null) {
            videoView.start();
            // The preview is hidden only when playback was actually started. While videoView is
            // null it stays visible.
            preview.setVisibility(GONE);
        }
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoView != null) {
            videoView.pause();
        }
        // The listener is told about the pause even if no VideoView exists.
        if (playStateListener != null)
            playStateListener.onPaused();
    }

    public void stopPlayback() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void hidePauseIcon(boolean ishidden) {
        this.pauseIconHidden = ishidden;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1824, new Class[]{MediaPlayer.OnErrorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept in the field so a VideoView created later gets the same listener.
        this.errorListener = listener;
        if (videoView != null) {
            videoView.setOnErrorListener(listener);
        }
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        // Not passed to VideoView directly. PreparedForwarder reads this field when preparation
        // finishes, so a late setter still takes effect.
        this.preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, patchRedirect, false, 1825, new Class[]{MediaPlayer.OnCompletionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept in the field so that createVideoView attaches it to a VideoView made after this
        // call.
        this.completionListener = listener;
        if (videoView != null) {
            videoView.setOnCompletionListener(listener);
        }
    }

    public ImageView getPreview() {
        return preview;
    }

    public View getControllerView() {
        return controllerView;
    }

    private synchronized void createVideoView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Together with synchronized, this check means a second call returns without adding
        // another VideoView.
        if (videoView != null)
            return;

        final Context context = getContext();
        VideoView player = new VideoView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        player.setLayoutParams(layoutParams);
        // Index 0 places the video under the preview and spinner that initView added, so both
        // cover it until start or prepare hides them.
        addView(player, 0);
        player.setOnErrorListener(errorListener);
        player.setOnPreparedListener(new PreparedForwarder(this));
        player.setOnCompletionListener(completionListener);
        // The preview shares the full-size centred params, so it covers the whole video area until
        // start hides it.
        preview.setLayoutParams(layoutParams);
        videoView = player;
        // Replays a URI that was set before creation. For example, setVideoURI("a.mp4") with no
        // VideoView only stores the string; this call now hands it to the new player.
        if (!TextUtils.isEmpty(videoURI)) {
            setVideoURI(videoURI);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 1827, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    @SuppressWarnings("deprecation")
    private void removeLayoutListener() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // From API 16 the method is removeOnGlobalLayoutListener. Older releases only have the
        // deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        else
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }


    @Override
    public void setSilencePattern(boolean isSilence){
        //TODO 静音
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // Unregisters the layout callback so no later layout pass creates a VideoView after
        // destruction.
        removeLayoutListener();
    }

    @Override
    public boolean createVideoViewIfVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1830, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Rect visibleRect = new Rect();
        // An existing VideoView counts as success, so the caller still removes its layout
        // listener.
        if (videoView != null)
            return true;

        // The view is only treated as visible when part of it is on screen with a non-zero area.
        // For example, a view laid out at 0×0 fails here, while a 300×200 visible area passes.
        if (getGlobalVisibleRect(visibleRect) && !visibleRect.isEmpty()) {
            createVideoView();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The long is narrowed to int because VideoView.seekTo takes an int, so only values up to
     * Integer.MAX_VALUE milliseconds keep their value.
     */
    public void seekTo(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, patchRedirect, false, 1831, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Seeks to the requested time, in milliseconds
        if (videoView != null)
            videoView.seekTo((int) time);
    }


    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each layout pass retries until the view is visible. After that the listener is removed
        // so the check stops.
        if (createVideoViewIfVisible()) {
            removeLayoutListener();
        }
    }

    /**
     * Hides the spinner once the media is ready and then calls whatever preparedListener the
     * player holds at that moment.
     */
    private static class PreparedForwarder implements MediaPlayer.OnPreparedListener {
        public static ChangeQuickRedirect patchRedirect;
        final SimplePlayer player;

        PreparedForwarder(SimplePlayer player) {
            this.player = player;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (PatchProxy.proxy(new Object[]{mp}, this, patchRedirect, false, 1833, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            // Hiding the spinner happens before the user listener runs, so it is gone even if that
            // listener throws.
            if (player.progressBar != null) {
                player.progressBar.setVisibility(View.GONE);
            }
            if (player.preparedListener != null) {
                player.preparedListener.onPrepared(mp);
            }
        }
    }
}
