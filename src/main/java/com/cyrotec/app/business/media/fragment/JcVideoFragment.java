/*
 * Shows one video in a player view with a cover image, taking both URLs from the fragment
 * arguments built by getBundle or later from setJcVideoPath. onCreate inflates the layout once,
 * keeps it in rootView and hides the player's back button, title, progress bars and bottom layout.
 * onCreateView then reuses that same view, so onCreate must have run first. When the fragment
 * becomes visible to the user it presses the player's start button. onDestroy releases every
 * player and drops the reference, after which the null-checked methods do nothing.
 */
package com.cyrotec.app.business.media.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cyrotec.app.dynamicload.pluginConnector.PluginFragment;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.lib.view.JCVideoPlayer;
import com.cyrotec.app.lib.view.JCVideoPlayerStandard;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

@PageID("sub_jcvideo")
@PageName("视频播放")
public class JcVideoFragment extends PluginFragment {

    public JCVideoPlayerStandard player;
    View rootView;
    String videoUrl;
    String picUrl;
    static String vUrlKey = "v_url";
    static String pUrlKey = "p_url";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each lifecycle override is wrapped in paired begin/end instrumentation calls, so new
        // work belongs between them.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.cyrotec.app.business.media.fragment.JcVideoFragment", container);

        // rootView outlives the fragment's view and may still be attached to an earlier container.
        // It has to be detached first, because Android refuses to add a view that already has a
        // parent.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

            // Arguments, when present, replace the URLs each time the view is created. With no
            // arguments, the last values stored by setJcVideoPath are kept.
            Bundle bundle = getArguments();
            if(bundle!=null){
                videoUrl = bundle.getString(vUrlKey);
                picUrl = bundle.getString(pUrlKey);
            }

        player.setUp(videoUrl, 0, "");
        ImageLoadManager.displayImage(this, picUrl, player.thumbImageView);
            player.setAutoPlay(true);

        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.cyrotec.app.business.media.fragment.JcVideoFragment");
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_jc_video, null);
        player = (JCVideoPlayerStandard) rootView.findViewById(R.id.jc_player_video);
        player.backButton.setVisibility(View.GONE);
        player.titleTextView.setVisibility(View.GONE);
        player.bottomProgressBar.setVisibility(View.GONE);
        player.loadingProgressBar.setVisibility(View.GONE);
        player.setShowLayoutBottom(false);
        player.setShowBottomProgressBar(false);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    public static Bundle getBundle(final String jcVideoPath, final String purl) {
        Bundle bundle = new Bundle();
        bundle.putString(vUrlKey, jcVideoPath);
        bundle.putString(pUrlKey, purl);
        return bundle;
    }

    /**
     * 设置封面和url,刷新后将自动开始播放
     */
    public void setJcVideoPath(final String jcVideoPath, final String purl) {
        // Acts only when the player still exists and both strings are non-empty; otherwise the
        // call is ignored. releaseAllVideos stops any other player before this one is set up and
        // started.
        if (null != player && !TextUtils.isEmpty(jcVideoPath) && !TextUtils.isEmpty(purl)) {
            videoUrl = jcVideoPath;
            picUrl = purl;
            JCVideoPlayer.releaseAllVideos();
            player.setUp(videoUrl, 0, "");
            ImageLoadManager.displayImage(this, picUrl, player.thumbImageView);
            player.startVideo();
        }
    }

    /**
     * 获取视频播放进度
     *
     * @return
     */
    public int getPlayProgress() {
        // Reads the player directly, so it must not be called after onDestroy has set player to
        // null.
        return player.getPlayProgress();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The player can still be null if the hint arrives before onCreate or after onDestroy.
        if (isVisibleToUser) {
            if (null != this.player) {
                this.player.startButton.performClick();
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != this.player) {
            JCVideoPlayer.releaseAllVideos();
            this.player = null;
        }
    }

    /**
     * 获取当前播放进度
     *
     * @return
     */
    public int getCurrentPositionWhenPlaying() {
        if (null != player) {
            // Once the player's progress reaches 100 or more, the full duration is returned
            // instead of the current position, so a finished video reports its whole length.
            if (player.getPlayProgress() < 100){
                return player.getCurrentPositionWhenPlaying();
            }else {
                return player.getDuration();
            }
        }
        return 0;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.cyrotec.app.business.media.fragment.JcVideoFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.cyrotec.app.business.media.fragment.JcVideoFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.cyrotec.app.business.media.fragment.JcVideoFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.cyrotec.app.business.media.fragment.JcVideoFragment");
    }
}
