/*
 * Shows one full-screen media item from the VideoPicPreviewEntity in the fragment arguments: a
 * video when it has a v_url, otherwise a zoomable picture. getInstance packs the entity and
 * options into arguments, onCreate reads them back, and onCreateView inflates once and calls
 * setupViews, which chooses either a plugin fragment from the txvideo plugin or the
 * JCVideoPlayerStandard in the layout. Later calls for visibility changes, progress queries, play
 * clicks and destroy go to whichever player was chosen, reaching the plugin fragment only through
 * reflection. Most methods first call PatchProxy.proxy and return its result instead of running
 * their body when it reports isSupported.
 */
package com.cyrotec.app.business.media.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.lib.view.JCVideoPlayer;
import com.cyrotec.app.lib.view.JCVideoPlayerStandard;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.stat.pageevent.PageEventFragment;
import com.cyrotec.app.stat.ymtinternal.listener.OnFragmentVisibilityChangedListener;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.view.ZoomImageView;
import com.cyrotec.app.util.DisplayUtil;

/**
 * Full-screen album page registered for page statistics through PageName and PageID; event
 * tracking comes from PageEventFragment.
 */
@PageName(value = "相册")
@PageID(value = "sub_common_album")
public class PhotoAlbumFragment extends PageEventFragment {
    /**
     * Passed to every PatchProxy.proxy call in the outer class; each method body runs only when
     * that call reports isSupported as false.
     */
    public static ChangeQuickRedirect patchRedirect;
    public NBSTraceUnit traceUnit;
    /**
     * Set only from the arguments in onCreate; setupViews reads it without a null check, so the
     * arguments must carry an entity under KEY_VIDEO.
     */
    private VideoPicPreviewEntity videoEntity;
    /**
     * Kept across view recreation so the layout is inflated once; onDestroy clears it only when a
     * plugin fragment existed.
     */
    private View rootView;
    private ProgressBar progressBar;
    private ZoomImageView zoomImageView;
    /**
     * Non-null only after the fallback player path in setupViews; together with playerFragment it
     * tells later calls which player is active.
     */
    private JCVideoPlayerStandard videoPlayer;
    private RelativeLayout playerContainer;
    /**
     * Non-null only after the plugin path in setupViews succeeded; onDestroy nulls it after
     * removing it.
     */
    private Fragment playerFragment;

    private static final String KEY_VIDEO = "video";
    private static final String KEY_FROM_PAGE = "from_page";
    private static final String KEY_IS_AUTO_PLAY = "isAutoPlay";

    private String fromPage;
    /**
     * Defaults to true when the arguments lack KEY_IS_AUTO_PLAY, as with the one-argument
     * getInstance; playVideoIfVisible starts the fallback player only when this is true.
     */
    private boolean autoPlay;
    /**
     * Argument keys under which setupViews hands the video URL, preview URL and bottom-layer flag
     * to the plugin fragment.
     */
    private String videoUrlKey = "v_url";
    private String picUrlKey = "p_url";
    String showBottomLayerKey = "is_show_bottom_layer";

    @Override
    public void onCreate(Bundle savedInstanceState) {
            // When the redirect handles the call, both the argument reading and super.onCreate are
            // skipped.
            if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 1604, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            // Tracing starts before super.onCreate and ends after the arguments are read, so the
            // traced span covers both.
            NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. For example, after getInstance(video) only
        // KEY_VIDEO is present, so fromPage becomes null and autoPlay true.
        videoEntity = getArguments().getParcelable(KEY_VIDEO);
        fromPage = getArguments().getString(KEY_FROM_PAGE);
        autoPlay = getArguments().getBoolean(KEY_IS_AUTO_PLAY, true);
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, 1605, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.cyrotec.app.business.media.fragment.PhotoAlbumFragment", container);
            // A rootView kept from an earlier view is detached from its old parent before being
            // returned, because a View can belong to only one parent and adding it again while
            // attached throws IllegalStateException.
            if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fullscreen_photo_album, container, false);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        // Runs on every onCreateView, including the reused-view case, so the player choice and any
        // plugin fragment transaction are repeated each time.
        setupViews(rootView);
            View view = rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.cyrotec.app.business.media.fragment.PhotoAlbumFragment");
            return view;
    }

    private void setupViews(View rootView) {
            if (PatchProxy.proxy(new Object[]{rootView}, this, patchRedirect, false, 1606, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            progressBar = (ProgressBar) rootView.findViewById(R.id.pb_max_rate);
        zoomImageView = (ZoomImageView) rootView.findViewById(R.id.zoomImageView);
        playerContainer = (RelativeLayout) rootView.findViewById(R.id.player_container);

        // A non-empty v_url selects the video path; a null or empty one selects the picture path.
        // The video path hides the spinner at once because it has no bitmap callback to do so
        // later.
        if (!TextUtils.isEmpty(videoEntity.getV_url())) {
            progressBar.setVisibility(View.GONE);

            try {
                // Loading through the context class loader throws ClassNotFoundException when the
                // plugin classes are not reachable, which sends control to the catch block's
                // fallback player.
                getContext().getClassLoader().loadClass("com.tencent.liteav.video.fragment.TxPlayerFragment");

                if ((PluginManager.getInstance().isPluginLoaded("com.cyrotec.app.mass.txvideo") && Class.forName("com.tencent.liteav.video.fragment.TxPlayerFragment") != null)) {
                    if (PluginManager.getInstance().isPluginLoaded("com.cyrotec.app.mass.txvideo") && Class.forName("com.tencent.liteav.video.fragment.TxPlayerFragment") != null) {
                        playerContainer.setVisibility(View.VISIBLE);
                        // The plugin fragment gets the video URL, the preview URL and false for
                        // the bottom layer, then is placed in player_container.
                        playerFragment = PluginManager.getInstance().createFragment("com.cyrotec.app.mass.txvideo", "com.tencent.liteav.video.fragment.TxPlayerFragment");
                        Bundle bundle = new Bundle();
                        bundle.putString(videoUrlKey, videoEntity.getV_url());
                        bundle.putString(picUrlKey, videoEntity.getPre_url());
                        bundle.putBoolean(showBottomLayerKey, false);
                        playerFragment.setArguments(bundle);
                        // commitAllowingStateLoss lets the replace go through even after the host
                        // has saved its state, where commit would throw IllegalStateException.
                        getChildFragmentManager().beginTransaction().replace(R.id.player_container, playerFragment).commitAllowingStateLoss();

                        // The plugin type is not visible at compile time, so setUserVisibleHint is
                        // called reflectively to give the plugin fragment this page's current
                        // visibility.
                        Class.forName("com.tencent.liteav.video.fragment.TxPlayerFragment").getMethod("setUserVisibleHint", boolean.class).invoke(playerFragment, getUserVisibleHint());
                    }
                } else {
                    // Fallback when the plugin is not loaded: the in-layout player is stretched to
                    // full width and screen height, given the video URL, and shown with the
                    // preview image as its thumbnail while player_container is hidden.
                    videoPlayer = (JCVideoPlayerStandard) rootView.findViewById(R.id.video_player);
                    FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
                    layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layout.height = DisplayUtil.getScreenHeight();
                    videoPlayer.setLayoutParams(layout);
                    videoPlayer.setUp(videoEntity.getV_url(), 0, "");
                    ImageLoader.getInstance().displayImage(videoEntity.getPre_url(), videoPlayer.thumbImageView);
                    videoPlayer.setVisibility(View.VISIBLE);
                    playerContainer.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Same fallback setup as the branch above, used for any exception from the class
                // lookup, plugin fragment creation, transaction or reflective call.
                LocalLog.log(e, "com/ymt360/app/business/media/fragment/PhotoAlbumFragment");
                videoPlayer = (JCVideoPlayerStandard) rootView.findViewById(R.id.video_player);
                FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
                layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layout.height = DisplayUtil.getScreenHeight();
                videoPlayer.setLayoutParams(layout);
                videoPlayer.setUp(videoEntity.getV_url(), 0, "");
                ImageLoader.getInstance().displayImage(videoEntity.getPre_url(), videoPlayer.thumbImageView);
                videoPlayer.setVisibility(View.VISIBLE);
                playerContainer.setVisibility(View.GONE);
            }
        } else {
            // Picture path: the preview URL is loaded when non-empty, otherwise the full picture
            // p_url. For example, pre_url "" with a set p_url takes the second branch. Both
            // callbacks only hide the spinner.
            playerContainer.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(videoEntity.getPre_url())) {
                ImageLoadManager.loadImage(this, videoEntity.getPre_url(), zoomImageView)
                        .onBitmapLoaded(bitmap -> {
                            onPreUrlLoaded(bitmap);
                        });
            } else {
                ImageLoadManager.loadImage(this, videoEntity.getP_url(), zoomImageView)
                        .onBitmapLoaded(bitmap -> {
                            onPicUrlLoaded(bitmap);
                        });
            }
        }

        // Clicks on the picture are only logged between the click-instrumentation enter and exit
        // calls; nothing else happens.
        zoomImageView.setOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect patchRedirect;
            @Override
            public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 1621, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LocalLog.log(v, "com/cyrotec/app/business/media/fragment/PhotoAlbumFragment$1");
                        NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Hides the progress bar once the preview bitmap has loaded into zoomImageView.
     */
    private void onPreUrlLoaded(Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 1617, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Same as onPreUrlLoaded, for the full-picture load used when no preview URL exists.
     */
    private void onPicUrlLoaded(Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 1616, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Sets only the entity, so the created fragment has a null fromPage and autoPlay true.
     */
    public static PhotoAlbumFragment getInstance(VideoPicPreviewEntity video) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{video}, null, patchRedirect, true, 1607, new Class[]{VideoPicPreviewEntity.class}, PhotoAlbumFragment.class);
            if (result.isSupported) {
                return (PhotoAlbumFragment) result.result;
            }
            Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_VIDEO, video);
        PhotoAlbumFragment fragment = new PhotoAlbumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PhotoAlbumFragment getInstance(VideoPicPreviewEntity video, String fromPage, boolean isAutoPlay) {
            // The boolean is passed to the proxy as a Byte, 1 for true and 0 for false.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{video, fromPage, new Byte(isAutoPlay ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 1608, new Class[]{VideoPicPreviewEntity.class, String.class, boolean.class}, PhotoAlbumFragment.class);
            if (result.isSupported) {
                return (PhotoAlbumFragment) result.result;
            }
            Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_VIDEO, video);
        bundle.putString(KEY_FROM_PAGE, fromPage);
        bundle.putBoolean(KEY_IS_AUTO_PLAY, isAutoPlay);
        PhotoAlbumFragment fragment = new PhotoAlbumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
            if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1609, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // super runs first so that getUserVisibleHint already returns the new value inside
            // playVideoIfVisible.
            super.setUserVisibleHint(isVisibleToUser);
        // With a plugin fragment the hint is forwarded to it by reflection. Otherwise becoming
        // visible tries to play, and becoming hidden releases all JCVideoPlayer videos if the
        // fallback player exists. Before setupViews has run, both players are null: a visible hint
        // goes into the retry in playVideoIfVisible, and a hidden one does nothing.
        if (playerFragment != null) {
            try {
                if ((PluginManager.getInstance().isPluginLoaded("com.cyrotec.app.mass.txvideo") && Class.forName("com.tencent.liteav.video.fragment.TxPlayerFragment") != null)) {
                    Class.forName("com.tencent.liteav.video.fragment.TxPlayerFragment").getMethod("setUserVisibleHint", boolean.class).invoke(playerFragment, isVisibleToUser);
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/business/media/fragment/PhotoAlbumFragment");
            }
        } else {
            if (isVisibleToUser) {
                playVideoIfVisible();
            } else {
                if (videoPlayer != null) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }
        }
    }

    /**
     * Starts the fallback player only if the page is visible, the entity has a v_url and autoPlay
     * is set. While videoPlayer is still null it reposts itself on the app handler every 100 ms
     * for as long as the page stays visible.
     */
    final void playVideoIfVisible() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1610, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (videoPlayer != null) {
            if (getUserVisibleHint() && videoEntity != null && !TextUtils.isEmpty(videoEntity.getV_url()) && autoPlay) {
                videoPlayer.startVideo();
            }
        } else {
            // player not set up yet, try again shortly
            BaseYMTApp.getApp().getHandler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;
                @Override
                public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1622, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Visibility is checked again when the runnable runs, so hiding the page
                        // ends the retry chain.
                        if (getUserVisibleHint()) {
                        playVideoIfVisible();
                    }
                }
            }, 100);
        }

    }

    @Override
    public void onDestroy() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1611, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // super.onDestroy runs first. Without a plugin fragment nothing else is done, and
            // rootView stays cached.
            super.onDestroy();
        try {
            if (playerFragment == null) {
                return;
            }

            if ((PluginManager.getInstance().isPluginLoaded("com.cyrotec.app.mass.txvideo") && Class.forName("com.tencent.liteav.video.fragment.TxPlayerFragment") != null)) {
                // The plugin fragment's onDestroy is called reflectively before it is removed.
                // Clearing rootView afterwards makes the next onCreateView inflate a fresh layout.
                Class.forName("com.tencent.liteav.video.fragment.TxPlayerFragment").getMethod("onDestroy").invoke(playerFragment);
            }

            getChildFragmentManager().beginTransaction().remove(playerFragment).commitAllowingStateLoss();
            playerFragment = null;
            rootView = null;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/media/fragment/PhotoAlbumFragment");
        }

    }

    public int getPlayProgress() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1612, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Stays 0 when neither branch applies or when any exception is thrown, so callers
            // cannot tell a failure from zero progress.
            int progress = 0;

        try {
            // The fallback player is read when there is no plugin fragment and a fallback player
            // exists. Otherwise, if the plugin is loaded, the plugin fragment is queried.
            if (((playerFragment == null && videoPlayer != null) || Class.forName("com.tencent.liteav.video.fragment.TxPlayerFragment") == null)) {
                progress = videoPlayer.getPlayProgress();
            } else if (PluginManager.getInstance().isPluginLoaded("com.cyrotec.app.mass.txvideo") && Class.forName("com.tencent.liteav.video.fragment.TxPlayerFragment") != null) {
                progress = ((Integer) Class.forName("com.tencent.liteav.video.fragment.TxPlayerFragment").getMethod("getPlayProgress").invoke(playerFragment)).intValue();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/media/fragment/PhotoAlbumFragment");
            e.printStackTrace();
        }

        return progress;
    }

    public int getPlayDuration() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1613, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int duration = 0;
        try {
            // Returns played time rather than total length. The fallback player gives its current
            // position while its progress is below 100 and its full duration once progress reaches
            // 100: progress 40 returns the current position, progress 100 returns getDuration().
            // The plugin fragment is asked for getCurrentPosition. The value stays 0 on exception.
            if ((playerFragment == null && videoPlayer != null) || Class.forName("com.tencent.liteav.video.fragment.TxPlayerFragment") == null) {
                if (videoPlayer != null) {
                    duration = videoPlayer.getPlayProgress() < 100 ? videoPlayer.getCurrentPositionWhenPlaying() : videoPlayer.getDuration();
                }
            } else if (PluginManager.getInstance().isPluginLoaded("com.cyrotec.app.mass.txvideo") && Class.forName("com.tencent.liteav.video.fragment.TxPlayerFragment") != null) {
                duration = ((Integer) Class.forName("com.tencent.liteav.video.fragment.TxPlayerFragment").getMethod("getCurrentPosition").invoke(playerFragment)).intValue();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/media/fragment/PhotoAlbumFragment");
            e.printStackTrace();
        }
        return duration;
    }

    @Override
    public void addOnVisibilityChangedListener(OnFragmentVisibilityChangedListener onVisibilityChangedListener) {
            if (PatchProxy.proxy(new Object[]{onVisibilityChangedListener}, this, patchRedirect, false, 1614, new Class[]{OnFragmentVisibilityChangedListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // Registration is wrapped so that an exception from the base class is logged instead
            // of escaping to the caller.
            try {
            super.addOnVisibilityChangedListener(onVisibilityChangedListener);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/media/fragment/PhotoAlbumFragment");
            e.printStackTrace();
        }
    }

    /**
     * Only a plugin fragment reacts: its onClickPlay is invoked reflectively. With the fallback
     * player or a picture, the call does nothing.
     */
    public void onClickPlay() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1615, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
            if (playerFragment == null) {
                return;
            }

            if ((PluginManager.getInstance().isPluginLoaded("com.cyrotec.app.mass.txvideo") && Class.forName("com.tencent.liteav.video.fragment.TxPlayerFragment") != null)) {
                Class.forName("com.tencent.liteav.video.fragment.TxPlayerFragment").getMethod("onClickPlay").invoke(playerFragment);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/media/fragment/PhotoAlbumFragment");
        }
    }

    private void getPageInfo() {
    }


    @Override
    public void onPause() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1620, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The pause is reported with the current isVisible() before super.onPause runs.
            NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1619, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The resume is reported as begin and end around super.onResume, so the tracing span
            // covers it.
            NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.cyrotec.app.business.media.fragment.PhotoAlbumFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd("com.cyrotec.app.business.media.fragment.PhotoAlbumFragment");
    }

    @Override
    public void onStart() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1618, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The start is reported as begin and end around super.onStart, in the same pattern as
            // onResume.
            NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.cyrotec.app.business.media.fragment.PhotoAlbumFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.cyrotec.app.business.media.fragment.PhotoAlbumFragment");

    }


}
