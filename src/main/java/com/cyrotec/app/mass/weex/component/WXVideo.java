/*
 * Wraps a player from AbstractPlayer's factory as a Weex video component, driven by the src,
 * pre_src, autoPlay, playStatus, releaseVideo and hidepauseview properties. initComponentHostView
 * builds the player, keeps it in mWrapper and hooks its callbacks. Those callbacks update the
 * mPrepared, mError and mStopped flags and report fail, finish, pause and start events through
 * notify. setPlaystatus reads the same flags to either forward play, pause or stop, or turn a play
 * request into a resume. Every method first offers its call to PatchProxy and, when the proxy
 * reports it supported, returns the proxy's result instead of running its body.
 */
package com.cyrotec.app.mass.weex.component;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXUtils;
import com.cyrotec.app.business.media.player.AbstractPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频组件封装
 */

@Component(lazyload = false)
public class WXVideo extends WXComponent<FrameLayout> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True once the player reports prepared, and cleared on error. setPlaystatus forwards requests
     * only while this is true and mError and mStopped are false.
     */
    boolean mPrepared;
    /**
     * Set by the error callback and cleared when a play request resumes the player.
     */
    boolean mError;
    /**
     * Set when a stop is forwarded, and only the prepared callback clears it, so after a stop the
     * flag stays true until the player prepares again.
     */
    boolean mStopped;

    private AbstractPlayer mWrapper;

    /**
     * Read in the prepared callback so playback starts as soon as the source is ready.
     */
    boolean mAutoPlay;

    private boolean hidepauseview;

    public WXVideo(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WXVideo(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    public FrameLayout initComponentHostView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8595, new Class[]{Context.class}, FrameLayout.class);
        if (result.isSupported) {
            return (FrameLayout) result.result;
        }

        // This player is both the returned host view and mWrapper, so every property setter acts
        // on this same object.
        AbstractPlayer player = AbstractPlayer.VideoPlayerFactor.create(context);

        player
                .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 8608, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Marks the player usable for setPlaystatus. With autoplay on, playback
                        // starts here, which covers an autoPlay request made before the source was
                        // ready.
                        mPrepared = true;
                        if (mAutoPlay) {
                            player.start();
                        }
                        // Clearing mStopped here is what lets play, pause and stop be forwarded
                        // again after an earlier stop.
                        mStopped = false;
                    }
                });

        player
                .setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 8609, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }

                        if (WXEnvironment.isApkDebugable()) {
                            WXLogUtils.d("Video", "onError:" + what);
                        }

                        // Dropping mPrepared and raising mError sends the next play request in
                        // setPlaystatus to resume rather than start.
                        mPrepared = false;
                        mError = true;
                        if (getEvents().contains("fail")) {
                            WXVideo.this.notify("fail", "stop");
                        }
                        // Under the MediaPlayer.OnErrorListener contract, returning true marks the
                        // error as handled, so no completion callback follows it.
                        return true;
                    }
                });

        player
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 8610, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        if (WXEnvironment.isApkDebugable()) {
                            WXLogUtils.d("Video", "onCompletion");
                        }
                        // Completion is reported as finish with playStatus stop. The flags are
                        // left as they are, so mPrepared stays true and a later play request goes
                        // to start.
                        if (getEvents().contains("finish")) {
                            WXVideo.this.notify("finish", "stop");
                        }
                    }
                });

        // Play-state changes map to a pause event with status pause and a start event with status
        // play, each fired only when the page listens for it.
        player.setOnPlayStateChangedListener(new AbstractPlayer.VideoPlayListener() {
            @Override
            public void onPaused() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8611, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (WXEnvironment.isApkDebugable()) {
                    WXLogUtils.d("Video", "onPause");
                }
                if (getEvents().contains("pause")) {
                    WXVideo.this.notify("pause", "pause");

                }
            }

            @Override
            public void onPlaying() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8612, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (WXEnvironment.isApkDebugable()) {
                    WXLogUtils.d("Video", "onStart");
                }
                if (getEvents().contains("start")) {
                    WXVideo.this.notify("start", "play");
                }
            }
        });
        mWrapper = player;
        return player;
    }


    /**
     * Fires an event of the given type for this component. detail carries playStatus and the
     * current time in milliseconds, and item carries the same playStatus under attrs. For example,
     * notify with pause, pause sends detail {playStatus: pause, timeStamp: now} and item {attrs:
     * {playStatus: pause}}.
     */
    final void notify(String type, String playStatus) {
        if (PatchProxy.proxy(new Object[]{type, playStatus}, this, changeQuickRedirect, false, 8596, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> detail = new HashMap<>(2);
        detail.put("playStatus", playStatus);
        detail.put("timeStamp", System.currentTimeMillis());
        Map<String, Object> item = new HashMap<>();
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("playStatus", playStatus);
        item.put("attrs", attrs);
        WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), type, detail, item);
    }

    @Override
    public void bindData(WXComponent component) {
        if (PatchProxy.proxy(new Object[]{component}, this, changeQuickRedirect, false, 8597, new Class[]{WXComponent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindData(component);
        // Registers the appear event so that appear changes are reported to
        // notifyAppearStateChange.
        addEvent("appear");
    }

    @Override
    public void notifyAppearStateChange(String wxEventType, String direction) {
        if (PatchProxy.proxy(new Object[]{wxEventType, direction}, this, changeQuickRedirect, false, 8598, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.notifyAppearStateChange(wxEventType, direction);
        // Once the framework has handled the change, the player creates its video view if it is
        // visible. This needs mWrapper to exist already.
        mWrapper.createVideoViewIfVisible();
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.destroy();
    }

    @Override
    public boolean setProperty(String key, Object param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, param}, this, changeQuickRedirect, false, 8600, new Class[]{String.class, Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // These four keys go to their setters and return true even when the value converts to null
        // and nothing changes. Every other key goes to super.setProperty.
        switch (key) {
            case "src":
                String src = WXUtils.getString(param, null);
                if (src != null) {
                    setSrc(src);
                }
                return true;
            case "pre_src":      //视频预览图
                String preSrc = WXUtils.getString(param, null);
                if (preSrc != null) {
                    setPreSrc(preSrc);
                }
                return true;
            case "autoPlay":
                // A null default lets a missing value skip setAutoPlay instead of turning autoplay
                // off.
                Boolean autoPlay = WXUtils.getBoolean(param, null);
                if (autoPlay != null) {
                    setAutoPlay(autoPlay);
                }
                return true;
            case "playStatus":
                String playStatus = WXUtils.getString(param, null);
                if (playStatus != null) {
                    setPlaystatus(playStatus);
                }
                return true;
        }
        return super.setProperty(key, param);
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        if (PatchProxy.proxy(new Object[]{src}, this, changeQuickRedirect, false, 8601, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Does nothing for an empty source or before the host view exists, because mWrapper is set
        // together with the host view.
        if (TextUtils.isEmpty(src) || getHostView() == null) {
            return;
        }
        if (!TextUtils.isEmpty(src)) {
            WXSDKInstance instance = getInstance();
            // The parsed URI goes through the instance's rewriteUri with the video type before the
            // player receives it.
            mWrapper.setVideoURI(instance.rewriteUri(Uri.parse(src), "video"));
        }


    }

    @WXComponentProp(name = "pre_src")
    public void setPreSrc(String preSrc) {
        if (PatchProxy.proxy(new Object[]{preSrc}, this, changeQuickRedirect, false, 8602, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Same guard as setSrc. The preview string is passed to the player unchanged.
        if (TextUtils.isEmpty(preSrc) || getHostView() == null) {
            return;
        }

        if (!TextUtils.isEmpty(preSrc)) {
            mWrapper.setPreSrc(preSrc);
        }
    }

    @WXComponentProp(name = "releaseVideo")
    public void setReleaseVideo(boolean destroy) {
        if (PatchProxy.proxy(new Object[]{new Byte(destroy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8603, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only true releases the player. False does nothing, and nothing in this class creates a
        // new player afterwards.
        if (destroy && mWrapper != null) {
            mWrapper.onDestroy();
        }
    }

    @WXComponentProp(name = "autoPlay")
    public void setAutoPlay(boolean autoPlay) {
        if (PatchProxy.proxy(new Object[]{new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8604, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the player is touched, so a later prepared callback also starts playback.
        mAutoPlay = autoPlay;
        mWrapper.setAutoPlay(autoPlay);
        // Turning autoplay on makes sure the player exists and starts it at once. Turning it off
        // does not pause a video that is already playing.
        if (autoPlay) {
            mWrapper.createIfNotExist();
            mWrapper.start();
        }
    }

    @Override
    public void onActivityDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivityDestroy();
        // Releases the player when the hosting activity is destroyed. The null check covers a host
        // view that was never created.
        if (mWrapper != null) {
            mWrapper.onDestroy();
        }
    }

    @WXComponentProp(name = "hidepauseview")
    public void setHidepauseview(boolean hidepauseview) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidepauseview ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8606, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.hidepauseview = hidepauseview;
        mWrapper.hidePauseIcon(hidepauseview);
    }

    @WXComponentProp(name = "playStatus")
    public void setPlaystatus(String playStatus) {
        if (PatchProxy.proxy(new Object[]{playStatus}, this, changeQuickRedirect, false, 8607, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Forwarding needs a prepared player with no error and no stop. For example, after stop,
        // mStopped is true, so a later play takes the branch below and calls resume. Pause or stop
        // are then ignored until onPrepared clears mStopped.
        if (mPrepared && !mError && !mStopped) {
            if (playStatus.equals("play")) {
                mWrapper.start();
            } else if (playStatus.equals("pause")) {
                mWrapper.pause();
            } else if (playStatus.equals("stop")) {
                mWrapper.stop();
                mStopped = true;
            }
        } else if ((mError || mStopped) && playStatus.equals("play")) {
            mError = false;
            mWrapper.resume();
        }
    }

}
