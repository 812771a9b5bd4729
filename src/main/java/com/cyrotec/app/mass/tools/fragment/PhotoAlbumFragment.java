/*
 * Shows one album item as either a video or a zoomable picture, depending on whether the
 * VideoPicUploadEntity in the arguments has a video URL. The factory methods pack the entity,
 * source page and auto-play flag into arguments, onCreate unpacks them, and onCreateView builds
 * the views once and reuses them. Page visibility drives playback: becoming visible starts the
 * video when auto-play is on, and leaving releases playback. If the visibility hint arrives before
 * the player view exists, the start is retried every 100 ms.
 */
package com.cyrotec.app.mass.tools.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentFragment;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.lib.view.JCVideoPlayer;
import com.cyrotec.app.lib.view.JCVideoPlayerStandard;
import com.cyrotec.app.mass.tools.activity.CommonPhotoAlbumActivity;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.view.ZoomImageView;
import com.cyrotec.app.util.DisplayUtil;

@PageName("相册")
@PageID("sub_common_album")
public class PhotoAlbumFragment extends YmtComponentFragment {

    private static final String VIDEO_KEY = "video";
    private static final String FROM_PAGE_KEY = "from_page";
    private static final String AUTO_PLAY_KEY = "isAutoPlay";
    private VideoPicUploadEntity videoEntity;
    private View rootView;
    private ProgressBar progressBar;
    private ZoomImageView zoomImageView;
    private JCVideoPlayerStandard player;
    private String fromPage;
    private boolean autoPlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoEntity = getArguments().getParcelable(VIDEO_KEY);
        fromPage = getArguments().getString(FROM_PAGE_KEY);
        // Defaults to true, so the one-argument getInstance, which stores no flag, yields an
        // auto-playing page.
        autoPlay = getArguments().getBoolean(AUTO_PLAY_KEY, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated and bound only the first time; later calls return the same tree after
        // detaching it from its previous parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_photo_album_item, container, false);
            initViews(rootView);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        getPageInfo();
        return rootView;
    }

    private void getPageInfo() {
    }

    private void initViews(View rootView) {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar_center);
        zoomImageView = (ZoomImageView) rootView.findViewById(R.id.zoom_image_view);
        player = (JCVideoPlayerStandard) rootView.findViewById(R.id.custom_videoplayer_standard);

        //适配播放区域高度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) player.getLayoutParams();
        // Stretches the player to full width and to the full screen height from DisplayUtil,
        // whatever the container's size.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        layoutParams.height = DisplayUtil.getScreenHeight();
        player.setLayoutParams(layoutParams);

        // Video mode: the pre_url image becomes the player's thumbnail and the spinner is hidden
        // at once, since nothing waits on a bitmap.
        if (!TextUtils.isEmpty(videoEntity.getV_url())) {
            player.setUp(videoEntity.getV_url(), 0, "");
            ImageLoader.getInstance().displayImage(videoEntity.getPre_url(), player.thumbImageView);
            player.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            player.setAutoPlay(autoPlay);
        } else {
            // Picture mode prefers the pre_url image and falls back to p_url; the spinner stays
            // until the loader hands over the bitmap through onCoverLoaded or onPosterLoaded.
            if (!TextUtils.isEmpty(videoEntity.getPre_url())) {
                ImageLoadManager.loadImageSizedDefault(this, videoEntity.getPre_url(), zoomImageView).onLoaded(this::onCoverLoaded);
            } else {
                ImageLoadManager.loadImageSizedDefault(this, videoEntity.getP_url(), zoomImageView).onLoaded(this::onPosterLoaded);
            }
        }
        zoomImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instanceof check makes the tap a no-op when the fragment sits in any other
                // activity.
                if (getAttachActivity() != null && getAttachActivity() instanceof CommonPhotoAlbumActivity) {
                    ((CommonPhotoAlbumActivity) getAttachActivity()).hideOrShowPhotoInfo();
                }
            }
        });
    }

    private void onCoverLoaded(Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
    }

    private void onPosterLoaded(Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Leaves from_page unset, so fromPage is null, and auto-play falls back to true.
     */
    public static PhotoAlbumFragment getInstance(VideoPicUploadEntity videoPicUploadEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(VIDEO_KEY, videoPicUploadEntity);
        PhotoAlbumFragment fragment = new PhotoAlbumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PhotoAlbumFragment getInstance(VideoPicUploadEntity videoPicUploadEntity, String from_page, boolean isAutoPlay) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(VIDEO_KEY, videoPicUploadEntity);
        bundle.putString(FROM_PAGE_KEY, from_page);
        bundle.putBoolean(AUTO_PLAY_KEY, isAutoPlay);
        PhotoAlbumFragment fragment = new PhotoAlbumFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            autoPlayIfVisible();
        } else {
            if (player != null) {
                // Leaving the page releases playback only once this page has a player view; before
                // onCreateView nothing is released.
                JCVideoPlayer.releaseAllVideos();
            }
        }
    }

    final void autoPlayIfVisible() {
        if (player != null) {
            // Read again because the method is also reached from the delayed retry.
            if (getUserVisibleHint()) {
                // All three conditions must hold. For example, a picture-only entity with an empty
                // v_url, or autoPlay false, leaves the player idle even when the page is visible.
                if (videoEntity != null && !TextUtils.isEmpty(videoEntity.getV_url()) && autoPlay) {
                    player.startVideo();
                }
            }
        } else {
            // retry once the player view exists, as long as the page is still visible
            BaseYMTApp.getApp().getHandler().postDelayed(() -> {
                if (getUserVisibleHint()) {
                    autoPlayIfVisible();
                }
            }, 100L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
