/*
 * Shows one media item inside a zoomable page. onCreate reads a BigPicEntity from the "big_pic"
 * argument, and onCreateView inflates the layout and passes it to initViews, which wires the
 * preview image, play button and VideoView. Tapping play hides the preview and button and plays
 * video_url in the VideoView; when playback completes, both reappear. The view_container view is
 * handed to the parent through setCurrentShowView. Each method first asks PatchProxy whether it
 * handles the call, and the lifecycle methods report to NBSFragmentSession around their superclass
 * calls.
 */
package com.cyrotec.app.mass.tools.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.R;
import com.cyrotec.app.business.common.entity.BigPicEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Shows a preview image with a play button; tapping it plays bigPicEntity.video_url inline in a
 * VideoView.
 */
public class ZoomVideoFragment extends ZoomViewFragment{
    /**
     * Passed to every PatchProxy.proxy call below; each call site also passes its own numeric id
     * (5789 to 5797) and its argument and return types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    ImageView previewImage;
    ImageView playButton;
    VideoView videoView;
    BigPicEntity bigPicEntity;
    private View containerView; //可以缩放的视图;
    private MediaPlayer mediaPlayer;
    private MediaController mediaController;
    public NBSTraceUnit traceUnit;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the proxy reports isSupported, onCreate returns at once and none of the setup below
        // runs, so bigPicEntity stays unset.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5789, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Requires arguments holding a Parcelable under "big_pic"; initViews later reads
        // bigPicEntity.img_url from it.
        bigPicEntity = (BigPicEntity) getArguments().getParcelable("big_pic");
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5790,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        // A supported proxy result supplies the view to return, and the layout is not inflated.
        if (result.isSupported) {
            return (View) result.result;
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.cyrotec.app.mass.tools.fragment.ZoomVideoFragment",container);
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // resolved against container.
        View screenView = inflater.inflate(R.layout.fragment_zoom_video,null);
        initViews(screenView);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.cyrotec.app.mass.tools.fragment.ZoomVideoFragment");
        return screenView;
    }

    private void initViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 5791, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        videoView = (VideoView) rootView.findViewById(R.id.vv_video);
        previewImage = (ImageView) rootView.findViewById(R.id.iv_preview);
        playButton = (ImageView) rootView.findViewById(R.id.iv_play);
        containerView = rootView.findViewById(R.id.view_container);

        // Needs bigPicEntity to be set by onCreate; there is no null check on this path.
        ImageLoader.getInstance().displayImage(bigPicEntity.img_url, previewImage);

        setCurrentShowView(containerView);  //设置当前的可缩放的视图;
        // A new MediaController is attached here, giving playback controls once the video runs.
        videoView.setMediaController(new MediaController(getContext()));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 5795, new Class[]{MediaPlayer.class}, void.class).isSupported) {
                    return;
                }
                // Restoring both views returns the screen to its state before the tap, so the user
                // can start the video again.
                playButton.setVisibility(View.VISIBLE);
                previewImage.setVisibility(View.VISIBLE);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5796, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/fragment/ZoomVideoFragment$2");
                // On a null entity or an empty video_url the tap does nothing, and the preview and
                // button stay visible.
                if(bigPicEntity !=null && !TextUtils.isEmpty(bigPicEntity.video_url)){
                    Uri path = Uri.parse(bigPicEntity.video_url);
                    // start() is called right after setVideoURI; the VideoView begins playing once
                    // the source is prepared.
                    videoView.setVideoURI(path);
                    videoView.start();
                    playButton.setVisibility(View.GONE);
                    previewImage.setVisibility(View.GONE);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //保持预览和播放内容比例一致
        previewImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5797, new Class[0], boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The listener removes itself on its first pass, so the sizes below are copied
                // only once, from the first measured layout.
                previewImage.getViewTreeObserver().removeOnPreDrawListener(this);
                int previewWidth = previewImage.getMeasuredWidth();
                int previewHeight = previewImage.getMeasuredHeight();
                // Copies measured sizes into layout params: for a preview measured at 720 by 405,
                // the play button's width becomes 720 and the preview's height is fixed at 405 for
                // later layouts.
                playButton.getLayoutParams().width = previewWidth;
                previewImage.getLayoutParams().height = previewHeight;
                // Returning true lets the current draw go ahead; the changed params take effect on
                // the next layout pass.
                return true;
            }
        });
    }
    @Override
    public void onPause() {
        // As in the other lifecycle methods, a supported proxy skips both the session report and
        // the super call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5794, new Class[0], void.class).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5793, new Class[0], void.class).isSupported) {
            return;
        }
        // The begin and end reports wrap super.onResume(), so the superclass work falls between
        // them.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.cyrotec.app.mass.tools.fragment.ZoomVideoFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.cyrotec.app.mass.tools.fragment.ZoomVideoFragment");
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5792, new Class[0], void.class).isSupported) {
            return;
        }
        // The started and end reports wrap super.onStart() in the same way as onResume.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.cyrotec.app.mass.tools.fragment.ZoomVideoFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.cyrotec.app.mass.tools.fragment.ZoomVideoFragment");
    }
}
