/*
 * Shows a swipeable full-screen album of pictures and videos, with a caption, location, check time
 * and comment count read from the launching intent. onCreate binds the views in getPageInfo and
 * then parses the intent in startPageEvent, which builds one PhotoAlbumFragment per preview entity
 * and hands the list to the ViewPager. The activity and its static listener classes share state
 * through package-visible fields: currentPage is written by the page listener and read by the tap
 * handler, and fromPage and dynamicId decide which stats, buttons and navigation apply. Every
 * touch first passes through a gesture detector, so a long downward fling closes the page and a
 * confirmed single tap plays the current page. The praise button sends a request whose callback
 * updates the icon.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.adapter.CommonFragmentAdapter;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.api.UserInfoApi;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.media.fragment.PhotoAlbumFragment;
import com.cyrotec.app.lib.view.JCVideoPlayer;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.bar.TitleBar;
import com.google.gson.reflect.TypeToken;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracked page of the album; fromPage values such as "business_circle" switch on the like circle,
 * the comment-to-detail jump and fragment tags.
 */
@PageName("图片和视频展示|图片和视频展示页")
@PageID("page_common_album")
public class CommonPhotoAlbumActivity extends YmtComponentActivity implements View.OnClickListener {

    /**
     * PatchProxy checks this redirect in every method; when it reports the call as supported, the
     * redirected implementation's result is used and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit traceUnit;

    private ViewPager viewPager;
    private TitleBar titleBar;
    private TextView locationText;
    private TextView checkTimeText;
    private TextView commentCountText;

    private String content;
    private String location;
    private String checkTime;
    private String customerName;
    /**
     * Origin tag from the intent; it is read by the static listeners, so it is not private.
     */
    String fromPage;
    private String dynamicCustomerId;
    String dynamicId;

    private int commentNum;

    /**
     * Parsed from the "pages" JSON extra; its indices line up one to one with fragments, and both
     * are read by index from the page listener.
     */
    List<VideoPicPreviewEntity> previewEntities;

    /**
     * Rebuilt in startPageEvent with exactly one PhotoAlbumFragment per entry, which the
     * single-tap handler relies on when it casts.
     */
    List<Fragment> fragments = new ArrayList<>(); // 用于viewPager管理fragment
    private boolean autoPlay;
    /**
     * Zero-based index of the visible page; seeded from the intent and updated by
     * PageChangeListener.onPageSelected.
     */
    int currentPage;

    TextView pageIndexText;
    TextView contentText;

    /**
     * Upper bound used by the upward caption fling, which caps it at 5 lines.
     */
    int maxContentLines;
    /**
     * True after an upward caption fling expands the text, false after a downward one collapses
     * it.
     */
    boolean expanded = false;

    public RelativeLayout photoInfoLayout;
    ImageView praiseButton;
    private View circleView;
    private FrameLayout commentButton;

    private GestureDetector contentGestureDetector;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If PatchProxy reports the call as supported, the redirected onCreate ran instead and the
        // normal setup below is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5120,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        //不恢复之前保存的状态
        super.onCreate(null);
        setContentView(R.layout.activity_common_photo_album);
        // Views must be bound before startPageEvent fills them. Because super.onCreate received
        // null, nothing from an earlier instance is restored and the pager is always rebuilt from
        // the intent.
        getPageInfo();
        startPageEvent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private ImageView closeButton;

    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5121, new Class[0], void.class).isSupported) {
            return;
        }
        titleBar = getTitleBar();
        viewPager =  findViewById(R.id.viewpager);
        pageIndexText =  findViewById(R.id.tv_index);
        contentText =  findViewById(R.id.tv_photo_content);
        locationText = (TextView) findViewById(R.id.tv_location);
        checkTimeText = (TextView) findViewById(R.id.tv_check_time);
        commentCountText = (TextView) findViewById(R.id.tv_comment_count);

        photoInfoLayout = (RelativeLayout) findViewById(R.id.rl_photo_info);

        praiseButton = (ImageView) findViewById(R.id.iv_praise);
        circleView = findViewById(R.id.view_like);
        praiseButton.setOnClickListener(this);

        commentButton = (FrameLayout) findViewById(R.id.fl_comment_container);
        commentButton.setOnClickListener(this);

        // Built here rather than at field level, but the listener it wraps already exists, because
        // field initializers run at construction, before onCreate.
        dismissGestureDetector = new GestureDetector(this, dismissGestureListener);

        closeButton = (ImageView) findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
    }

    private GestureDetector dismissGestureDetector;

    /**
     * Gives the dismiss detector a look at every touch before the normal dispatch, so the fling
     * and tap checks work even over the pager and its fragments.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 5122,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The detector's result is ignored, so children still receive the same event afterwards.
        dismissGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private GestureDetector.OnGestureListener contentGestureListener = new CaptionFlingListener(this);

    private GestureDetector.OnGestureListener dismissGestureListener = new DismissGestureListener(this);

    /**
     * Reads all page data from the intent, fills the header views and installs the pager; it
     * finishes the activity and stops early when there are no pages to show.
     */
    private void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5123, new Class[0], void.class).isSupported) {
            return;
        }
        //数据解析
        Intent intent = getIntent();
        // Because gson is always a Gson here, parsing goes through NBSGsonInstrumentation.fromJson
        // with the list type token.
        Gson gson = new Gson();
        String pagesJson = intent.getStringExtra("pages");
        Type type = new PreviewPagesType(this).getType();
        previewEntities = (List<VideoPicPreviewEntity>) (!(gson instanceof Gson) ? gson.fromJson(pagesJson, type)
                : NBSGsonInstrumentation.fromJson((Gson) gson, pagesJson, type));

        //容错
        if(previewEntities == null || previewEntities.size() == 0){
            // A missing, malformed or empty "pages" extra leaves nothing to page through, so the
            // activity closes before any view is touched.
            finish();
            return;
        }

        content = intent.getStringExtra("content");
        location = intent.getStringExtra("location");
        checkTime = intent.getStringExtra("check_time");
        customerName = (intent.getStringExtra("customer_name"));
        fromPage = intent.getStringExtra("from_page");
        dynamicId = intent.getStringExtra("dynamic_id");
        dynamicCustomerId = intent.getStringExtra("dynamic_customer_id");

        // Only used when fromPage is non-empty, since the one-argument fragment factory below
        // takes no autoplay flag.
        autoPlay = intent.getBooleanExtra("isAutoPlay",false);

        // Both values arrive as strings, each parsed in its own try block. A value that is missing
        // or not a number stays 0.
        try {
            currentPage = Integer.parseInt(intent
                    .getStringExtra("currentPage"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/CommonPhotoAlbumActivity");
        }
        try {
            commentNum = Integer.parseInt(intent.getStringExtra("comment_num"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/CommonPhotoAlbumActivity");
        }

        //标题
        if(!TextUtils.isEmpty(customerName)&&titleBar!=null){
            // The customer name becomes the title bar's subtitle only when it is present and a
            // title bar exists.
            titleBar.setSubTitle(customerName);
        }

        fragments = new ArrayList<>();
        for (VideoPicPreviewEntity videoPicPreviewEntity : previewEntities) {
            // With a known origin, each fragment gets the origin and autoplay flag; without one,
            // the plain factory is used.
            if(!TextUtils.isEmpty(fromPage)){
                PhotoAlbumFragment fragment = PhotoAlbumFragment.getInstance(videoPicPreviewEntity, fromPage, autoPlay);
                if("business_circle".equals(fromPage)){
                    // For the business circle, an entry with a video URL is tagged
                    // "business_video" and any other entry is tagged "business_big_pic".
                    fragment.setTag(!TextUtils.isEmpty(videoPicPreviewEntity.getV_url())?"business_video":"business_big_pic");
                }
                fragments.add(fragment);
            }else{
                fragments.add(PhotoAlbumFragment.getInstance(videoPicPreviewEntity));
            }
        }

        //地址信息
        if (!TextUtils.isEmpty(location)) {
            // An empty location hides the view with INVISIBLE, which keeps its space in the
            // layout, while an empty check time below uses GONE.
            locationText.setText(location);
        } else {
            locationText.setVisibility(View.INVISIBLE);
        }

        if("business_circle".equals(fromPage)){
            // The like circle is shown only for the business circle origin.
            circleView.setVisibility(View.VISIBLE);
        }else{
            circleView.setVisibility(View.GONE);
        }


        if(!TextUtils.isEmpty(content)){
            String decodeContent = content;
            try {
                // The caption arrives URL-encoded, for example "a%20b" becomes "a b". If decoding
                // throws, the raw text is kept and still rendered as HTML.
                decodeContent = URLDecoder.decode(content);
            } catch (Throwable ex) {
                LocalLog.log(ex, "com/ymt360/app/mass/tools/activity/CommonPhotoAlbumActivity");
            }

            contentText.setText(Html.fromHtml(decodeContent));
        }else{
            contentText.setText("");
        }

        // The display is one-based: currentPage "2" with 5 entries shows "3/5", and a missing page
        // extra shows "1/5".
        pageIndexText.setText((currentPage + 1) + "/" + previewEntities.size());

        if (!TextUtils.isEmpty(checkTime)) {
            checkTimeText.setText(checkTime);
        } else {
            checkTimeText.setVisibility(View.GONE);
        }

        // A count of 0, which includes a missing or unparsable extra, hides the counter
        // completely.
        if(commentNum != 0){
            commentCountText.setText(String.valueOf(commentNum));
            commentCountText.setVisibility(View.VISIBLE);
        }else{
            commentCountText.setText("");
            commentCountText.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(dynamicId)){
            // The counter opens the comment list only when there is a post id to open it for.
            commentCountText.setOnClickListener(new CommentCountClickListener(this));
        }

        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // The initial page is selected after the adapter is set, so the selection has pages to
        // land on.
        viewPager.setCurrentItem(currentPage);
        // Keeps one neighbour on each side of the visible page alive.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5124, new Class[0], void.class).isSupported) {
            return;
        }
        // When the video player reports that it handled back, the page stays open and no back
        // event is tracked.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();

        // The back event is tracked after super.onBackPressed, which has already begun closing the
        // page.
        StatServiceUtil.trackPageEvent("browse_photo_album", "click", "type_back", fromPage,null);
    }

    /**
     * 隐藏或显示photoinfo
     */
    public void hideOrShowPhotoInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5125, new Class[0], void.class).isSupported) {
            return;
        }
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden and flips to
        // VISIBLE.
        if (photoInfoLayout != null) {
            if (photoInfoLayout.getVisibility() == View.VISIBLE) {
                photoInfoLayout.setVisibility(View.GONE);
            } else {
                photoInfoLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5126, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/mass/tools/activity/CommonPhotoAlbumActivity");
        // Clicks from the praise button, comment container and close button all arrive here,
        // because getPageInfo registers this activity on each of them.
        switch (v.getId()) {
            case R.id.iv_praise:
                //stat 点赞
                StatServiceUtil.trackEvent("praise_click", "function", "pic_praise");

                praise(dynamicId,dynamicCustomerId);

                break;
            case R.id.fl_comment_container:
                //stat 评论
                StatServiceUtil.trackEvent("comment_click", "function", "pic_comment");

                // The album always closes on a comment click; only the business circle origin then
                // opens the post detail with the input focused.
                finish();
                if("business_circle".equals(fromPage)){
                    PluginWorkHelper.openDynamicDetailWithInput(dynamicId, true);
                }
                break;
            case R.id.close_button:
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sends a praise for the given post and its author. A user who has no customer id and no bound
     * phone is sent to phone binding instead.
     */
    private void praise(String dynamicId,String dynamicCustomerId) {
        if (PatchProxy.proxy(new Object[]{dynamicId, dynamicCustomerId}, this, changeQuickRedirect, false, 5127,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (UserInfoManager.getInstance().getCustomerId() == 0 && !PhoneNumberManager.getInstance().hasBoundPhone()){
            PhoneNumberManager.getInstance().requestBindPhone("",CommonPhotoAlbumActivity.this,false);
            return;
        }
        try {

            // Both ids must parse as longs. A null or non-numeric id throws here, before
            // showProgressDialog, so no dialog is left open when the request is never sent.
            long cid = Long.parseLong(dynamicCustomerId);
            long did = Long.parseLong(dynamicId);

            showProgressDialog();
            // The request goes through the inherited api, and PraiseCallback dismisses the dialog
            // and updates the icon when the response arrives.
            api.fetch(new UserInfoApi.BusinessCircleAddPraiseRequest(cid, did),
                    new PraiseCallback(this));

        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/CommonPhotoAlbumActivity");
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5128, new Class[0], void.class).isSupported) {
            return;
        }
        // Stops every video player when the page leaves the foreground, so playback does not keep
        // running behind another screen.
        JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5129, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5130, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5131, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5132, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // The pager reference is dropped after the superclass has torn the activity down.
        if(viewPager!=null) {
            viewPager = null;
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5133, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is boxed because PatchProxy takes its arguments as an Object array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect,
                false, 5134, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Anonymous subclass of TypeToken that captures the generic ArrayList of
     * VideoPicPreviewEntity, so Gson can build a typed list from the "pages" JSON.
     */
    private static class PreviewPagesType extends TypeToken<ArrayList<VideoPicPreviewEntity>> {
        final CommonPhotoAlbumActivity activity;

        PreviewPagesType(CommonPhotoAlbumActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Installed on the comment counter only when dynamicId is non-empty.
     */
    private static class CommentCountClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CommonPhotoAlbumActivity activity;

        CommentCountClickListener(CommonPhotoAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5135, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/tools/activity/CommonPhotoAlbumActivity$2");
            // Opens the comment list for the post whose album is shown.
            PluginWorkHelper.openDynamicCommentList(activity.dynamicId);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Keeps the shared currentPage and the "n/total" label in step with swipes, and tracks the
     * media source of each page that is selected.
     */
    private static class PageChangeListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CommonPhotoAlbumActivity activity;

        PageChangeListener(CommonPhotoAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5136,
                    new Class[]{int.class}, void.class).isSupported) {
                return;
            }
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Written first so that a single tap afterwards plays the page the user actually
            // landed on.
            activity.currentPage = position;
            if (!TextUtils.isEmpty(activity.fromPage)) {
                StatServiceUtil.trackPageEvent("browse_photo_album", "click", "type_slide", activity.fromPage, null);
            }
            // A page with file_type 1 and a video URL is tracked as a short video; any other page
            // with a preview URL is tracked as an image. A type-1 entry with an empty video URL
            // therefore falls through to the image check.
            if (activity.previewEntities != null) {
                activity.pageIndexText.setText((position + 1) + "/" + activity.previewEntities.size());
                //统计一下图片的地址
                if (activity.previewEntities.get(position).getFile_type() == 1
                        && !TextUtils.isEmpty(activity.previewEntities.get(position).getV_url())) {
                    StatServiceUtil.trackEvent("ymt_short_video", "source", activity.previewEntities.get(position).getV_url());
                } else if (!TextUtils.isEmpty(activity.previewEntities.get(position).getPre_url())) {
                    StatServiceUtil.trackEvent("ymt_image", "source", activity.previewEntities.get(position).getPre_url());
                }
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }

    /**
     * Fling handler for the caption: a downward fling collapses the text to 2 lines and an upward
     * fling expands it.
     */
    private static class CaptionFlingListener extends GestureDetector.SimpleOnGestureListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CommonPhotoAlbumActivity activity;

        CaptionFlingListener(CommonPhotoAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)},
                    this, changeQuickRedirect, false, 5137,
                    new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // A fling that lacks its starting event is not handled, and false is returned.
            if (e1 == null) {
                return false;
            }
            // Positive offsets mean the finger moved down the screen. An exactly horizontal fling,
            // with an offset of 0, changes nothing but still returns true.
            float verticalOffset = e2.getY() - e1.getY();
            //手指下滑
            if (verticalOffset > 0.0F) {
                //收起正文
                activity.contentText.setMaxLines(2);
                activity.expanded = false;
            }
            //手指上移
            else if (verticalOffset < 0.0F) {
                //展开正文最多显示5行
                if (activity.maxContentLines > 5) {
                    // With maxContentLines 8 the caption grows to 5 lines; with 3 it grows to 3.
                    activity.contentText.setMaxLines(5);
                } else {
                    activity.contentText.setMaxLines(activity.maxContentLines);
                }
                activity.expanded = true;
            }
            return true;
        }
    }

    /**
     * Page-level gestures fed from dispatchTouchEvent: a long downward fling closes the album and
     * a confirmed single tap plays or pauses the current page.
     */
    private static class DismissGestureListener extends GestureDetector.SimpleOnGestureListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CommonPhotoAlbumActivity activity;

        DismissGestureListener(CommonPhotoAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)},
                    this, changeQuickRedirect, false, 5138,
                    new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            //下滑超过300像素时关闭页面
            if (e2 != null && e1 != null) {
                // The vertical distance is measured from the gesture's start to its end, in
                // pixels.
                float verticalOffset = e2.getY() - e1.getY();
                // For example, a fling from y=120 to y=520 moves 400 pixels and closes the page,
                // while 250 pixels or any upward fling does nothing.
                if (verticalOffset > 300F) {
                    activity.finish();
                    // Replaces the default exit transition, so the page slides out toward the
                    // bottom.
                    activity.overridePendingTransition(0, R.anim.slide_out_bottom);
                }
            }
            // The return value has no effect here, because dispatchTouchEvent ignores the
            // detector's result.
            return true;
        }

        /**
         * 单击时播放或暂停当前页
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5139,
                    new Class[]{MotionEvent.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The cast holds because startPageEvent fills fragments only with PhotoAlbumFragment
            // instances, indexed the same way as the pager.
            PhotoAlbumFragment photoAlbumFragment = (PhotoAlbumFragment) activity.fragments.get(activity.currentPage);
            photoAlbumFragment.onClickPlay();
            return true;
        }
    }

    /**
     * Finishes a praise request started by praise and updates the activity that sent it.
     */
    private static class PraiseCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CommonPhotoAlbumActivity activity;

        PraiseCallback(CommonPhotoAlbumActivity activity) {
            this.activity = activity;
        }

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            // The response is cast to the praise response type before handling; a null response
            // passes the cast unchanged.
            onPraiseResponse(request, (UserInfoApi.BusinessCircleAddPraiseResponse) response);
        }

        public void onPraiseResponse(IAPIRequest request, UserInfoApi.BusinessCircleAddPraiseResponse response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5140,
                    new Class[]{IAPIRequest.class, UserInfoApi.BusinessCircleAddPraiseResponse.class}, void.class).isSupported) {
                return;
            }
            // The dialog opened in praise is dismissed and the praised icon is set for every
            // response, including error responses.
            activity.dismissProgressDialog();
            activity.praiseButton.setImageResource(R.drawable.media_icon_praised);
            // The confirmation toast appears only for a praise request with a non-null response
            // that carries no status error.
            if ((request instanceof UserInfoApi.BusinessCircleAddPraiseRequest) && response != null && !response.isStatusError()) {
                ToastUtil.show("+1\u8D5E");
            }
        }
    }
}
