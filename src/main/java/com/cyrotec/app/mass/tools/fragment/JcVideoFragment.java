/*
 * Plays one video full-page inside a ZoomViewFragment, with the player's back button, title,
 * progress bars and bottom bar hidden. onCreate inflates the layout once and keeps the view.
 * onCreateView reuses that view and starts playback from the inherited bigPicEntity's video and
 * image URLs, and setJcVideoPath can swap the source later. Playback also restarts whenever the
 * page becomes visible. onDestroy releases the player and clears the field, so later calls that
 * check for null do nothing.
 */
package com.cyrotec.app.mass.tools.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.lib.view.JCVideoPlayer;
import com.cyrotec.app.lib.view.JCVideoPlayerStandard;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

@PageName("视频播放")
@PageID("sub_jcvideo")
public class JcVideoFragment extends ZoomViewFragment {
    JCVideoPlayerStandard player;
    View rootView;
    String videoUrl;
    String imgUrl;

    /**
     * Bundle keys that getBundle stores the two URL arguments under.
     */
    static String videoUrlKey = "v_url";
    static String picUrlKey = "p_url";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is created once in onCreate and returned again each time the fragment's view is
        // rebuilt, so it must leave its old parent first; adding a view that still has a parent
        // throws.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        videoUrl = bigPicEntity.video_url;
        imgUrl = bigPicEntity.img_url;

        player.setUp(videoUrl
                , 0
                , "");
        ImageLoadManager.loadImage(this, imgUrl, player.thumbImageView);
        player.startVideo();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so that onCreateView can attach the same view later.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_jcvideo_player, null);


        player = (JCVideoPlayerStandard) rootView.findViewById(R.id.custom_videoplayer_standard);

        player.backButton.setVisibility(View.GONE);
        player.titleTextView.setVisibility(View.GONE);
        player.bottomProgressBar.setVisibility(View.GONE);
        player.loadingProgressBar.setVisibility(View.GONE);
        player.setShowLayoutBottom(false);
        player.setShowBottomProgressBar(false);

        setCurrentShowView(rootView);



    }


    public static Bundle getBundle(String bigPicEntity, String p_url) {
        Bundle bundle = new Bundle();
        bundle.putString(videoUrlKey, bigPicEntity);
        bundle.putString(picUrlKey, p_url);
        return bundle;
    }

    public void setJcVideoPath(String bigPicEntity, String imgurl) {
        // Does nothing before onCreate or after onDestroy, when player is null.
        if (player == null)
            return;
        else {
            // Both URLs must be non-empty; otherwise the call is ignored and the current video
            // keeps playing.
            if (!TextUtils.isEmpty(bigPicEntity) && !TextUtils.isEmpty(imgurl)) {
                videoUrl = bigPicEntity;
                imgUrl = imgurl;
                // Stops whatever is playing before the player is pointed at the new URL.
                JCVideoPlayerStandard.releaseAllVideos();
                player.setUp(videoUrl
                        , 0
                        , "");
                ImageLoadManager.loadImage(this, imgUrl, player.thumbImageView);
                player.startVideo();
            }
        }
    }

    public int getPlayProgress() {

        return player.getPlayProgress();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (player != null) {
                player.startVideo();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            JCVideoPlayer.releaseAllVideos();
            player = null;
        }
    }
}
