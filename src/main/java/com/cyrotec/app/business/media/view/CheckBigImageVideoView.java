package com.cyrotec.app.business.media.view;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.adapter.MyFragmentStatePagerAdapter;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.media.api.MediaApi;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.media.fragment.PhotoAlbumFragment;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.utils.ListUtil;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 查看大视频、大图片公共代码
 */
public class CheckBigImageVideoView extends LinearLayout {
    /**
     * Each method first asks this redirect; when it reports the call as supported, its result is
     * used and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private GestureDetector gestureDetector;
    private GestureDetector gestureDetectorAlt;
    private View divider;
    private TextView subtitleText;
    private TextView descriptionText;
    private TextView nameText;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ImageView backButton;
    private FrameLayout frameContainer;
    private String pageTitle;
    List<VideoPicPreviewEntity> entities;
    List<Fragment> fragments;
    public RelativeLayout headerLayout;
    TextView followText;
    private String ownerUserId;
    private String treasureId;
    private String extraInfo;
    /**
     * Page on screen. setUpView and page selection set it, and the pause, resume, save and
     * progress paths index fragments and entities with it.
     */
    int currentIndex;
    TextView pageIndexText;
    Subscription followSubscription;
    ImageView saveButton;
    private boolean videoPaused = false;
    /**
     * Set by the save task once it starts running and cleared when it finishes; saveImage ignores
     * requests while it is set.
     */
    boolean isSaving=false;
    String businessType;
    /**
     * Cleared by the first onPageScrolled, so a page selected before any scroll sends no progress
     * report.
     */
    boolean isInitialPage = true; //进入该页面后初始为第一页


    public CheckBigImageVideoView(Context context) {
        super(context);

        initViews();
    }

    public CheckBigImageVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * Inflates the preview layout into this view and wires the back, save and tap handling. Both
     * constructors call it, so the views found here are set once construction ends.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1875, new Class[0], void.class).isSupported) {
            return;
        }
        inflate(getContext(), R.layout.layout_check_preview, this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pageIndexText = (TextView) findViewById(R.id.tv_page_index);
        descriptionText = (TextView) findViewById(R.id.tv_page_description);
        subtitleText = (TextView) findViewById(R.id.tv_page_subtitle);
        headerLayout = (RelativeLayout) findViewById(R.id.layout_header_container);
        divider = findViewById(R.id.view_divider);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new CheckBigImageVideoView$1(this));
        saveButton = (ImageView) findViewById(R.id.iv_save);
        saveButton.setOnClickListener(new CheckBigImageVideoView$2(this));
        followText = (TextView) findViewById(R.id.tv_follow);
        nameText = (TextView) findViewById(R.id.tv_name);
        // gestureListener is a field initializer, which runs after super() and before initViews,
        // so it is already set here.
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    /**
     * Binds the previews and opens at page index. A null or empty list leaves the view as it was.
     * Each call rebuilds the fragment list and the adapter.
     */
    public void setUpView(List<VideoPicPreviewEntity> entities, String pageTitle, String ownerUserId, boolean hasFollowed, String description, String subtitleText, int index, final boolean isAlbumUser, String treasureId) {
        if (PatchProxy.proxy(new Object[]{entities, pageTitle, ownerUserId, new Byte(hasFollowed ? (byte) 1 : (byte) 0), description, subtitleText, new Integer(index), new Byte(isAlbumUser ? (byte) 1 : (byte) 0), treasureId}, this, changeQuickRedirect, false, 1876, new Class[]{List.class, String.class, String.class, boolean.class, String.class, String.class, int.class, boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        if (ListUtil.isEmpty(entities)){
            return;
        }
        this.treasureId = treasureId;
        this.ownerUserId = ownerUserId;
        this.entities = entities;
        this.subtitleText.setVisibility(VISIBLE);
        this.descriptionText.setVisibility(VISIBLE);
        saveButton.setVisibility(VISIBLE);
        nameText.setVisibility(VISIBLE);
        followText.setVisibility(VISIBLE);
        saveButton.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(subtitleText)) {
            this.subtitleText.setText(subtitleText);
        } else {
            this.subtitleText.setVisibility(GONE);
        }
        currentIndex = index;
        // The counter is 1-based: index 2 of 5 entities shows "3/5".
        pageIndexText.setText((currentIndex + 1) + "/" + entities.size());
        if (!TextUtils.isEmpty(description)) {
            descriptionText.setText(description);
        } else {
            descriptionText.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(pageTitle)) {
            // Titles over 10 chars are cut; a 12-char title shows its first 10 chars plus "...".
            nameText.setText(pageTitle.length() > 10 ? pageTitle.substring(0, 10) + "..." : pageTitle);
            if (TextUtils.isEmpty(ownerUserId)) {
                followText.setVisibility(GONE);
            }
            // If already followed, the button stays hidden; otherwise it reads "+关注" and a tap
            // starts the follow.
            if (hasFollowed) {
                followText.setText("已关注");
                followText.setVisibility(GONE);
            } else {
                followText.setText("+关注");
                followText.setOnClickListener(new CheckBigImageVideoView$4(this));
            }
        } else {
            nameText.setVisibility(GONE);
            followText.setVisibility(GONE);
        }
        if (String.valueOf(BaseYMTApp.getApp().getUserInfo().getUserId()).equals(ownerUserId)) {
            //是自己，不显示加关注按钮
            followText.setVisibility(GONE);
        }
        // The same list object is reused, cleared, so pages from an earlier call are not kept.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        for (VideoPicPreviewEntity entity : entities) {
            // With a businessType, each fragment gets that type; for "business_circle" it is also
            // tagged as video or picture by whether it has a video URL.
            if(!TextUtils.isEmpty(businessType)){
                PhotoAlbumFragment fragment= PhotoAlbumFragment.getInstance(entity, businessType,true);
                if("business_circle".equals(businessType)){
                    if (!TextUtils.isEmpty(entity.getV_url())) {
                        //作为视频，设置标签
                        fragment.setTag("business_video");
                    }else {
                        fragment.setTag("business_big_pic");
                    }
                }
                fragments.add(fragment);
            }else {
                fragments.add(PhotoAlbumFragment.getInstance(entity));
            }

        }
        // The context must be a FragmentActivity; any other context makes this cast throw.
        MyFragmentStatePagerAdapter adapter = new MyFragmentStatePagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new CheckBigImageVideoView$5(this, entities, isAlbumUser);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOffscreenPageLimit(1);
        // Save shows only for a picture page (no video URL) and only when isAlbumUser; video pages
        // and an index past the list hide it. The page listener applies the same rule.
        if (entities.size() - 1 >= currentIndex && TextUtils.isEmpty(entities.get(currentIndex).getV_url())) {
            if (!isAlbumUser) {
                saveButton.setVisibility(GONE);
            }
        } else {
            saveButton.setVisibility(GONE);
        }
    }

    /**
     * Every touch goes to gestureDetector before normal dispatch, so taps are seen even when a
     * child page handles them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1877, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    private GestureDetector.OnGestureListener gestureListener = new CheckBigImageVideoView$3(this);

    final void followAuthor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1878, new Class[0], void.class).isSupported) {
            return;
        }
        new CheckBigImageVideoView$6(this);
    }

    /**
     * Reports progress before marking the page hidden, so the report reads the page while it is
     * still current.
     */
    public void onPauseVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1879, new Class[0], void.class).isSupported) {
            return;
        }
        if (fragments == null || fragments.size() <= currentIndex - 1) {
            return;
        }
        reportPlayProgress();
        fragments.get(currentIndex).setUserVisibleHint(false);
    }

    /**
     * Marks the current page visible to the user again.
     */
    public void onStartVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1880, new Class[0], void.class).isSupported) {
            return;
        }
        if (fragments != null && fragments.size() > currentIndex - 1) {
            fragments.get(currentIndex).setUserVisibleHint(true);
        }
    }

    /**
     * Drops the fragment list and the pager. Afterwards the pause, resume and progress paths find
     * no list and return.
     */
    public void destoryView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1881, new Class[0], void.class).isSupported) {
            return;
        }
        if(fragments!=null){
            fragments.clear();
            fragments=null;
        }
        viewPager=null;
    }

    /**
     * 保存相册功能
     */
    final void saveImage(final String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 1882, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Saves the image at path to the shared photo folder on the shared pool. It returns at
        // once while a save is in progress.
        if (isSaving) {
            return;
        }
        // Ends with a separator, so the task only appends a file name: external storage, then
        // DCIM, then Camera, then "/".
        String imageDirectory = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        final Context context = getContext();
        new CheckBigImageVideoView$7(this, context, path, imageDirectory).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR, new Void[0]);
    }

    /**
     * Sends the current page's play progress for treasureId. Does nothing for a picture page,
     * without a treasureId, or when the index is outside the fragment list.
     */
    final void reportPlayProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1883, new Class[0], void.class).isSupported) {
            return;
        }
        if (entities == null || entities.size() == 0 || fragments == null || fragments.size() == 0 || currentIndex >= fragments.size()) {
            return;
        }
        if (TextUtils.isEmpty(treasureId) || TextUtils.isEmpty(entities.get(currentIndex).getV_url())) {
            return;
        }
        //视频回调进度
        int playProgress = ((PhotoAlbumFragment) fragments.get(currentIndex)).getPlayProgress();
        int totallTime = ((PhotoAlbumFragment) fragments.get(currentIndex)).getPlayDuration();
        // Status is 1 when progress is at least 90, else 2: 95 sends 1 and 40 sends 2. treasureId
        // must parse as a long, or parseLong throws.
        API.fetch(new MediaApi.TreasureVideoPlayCallBackRequest(Long.parseLong(treasureId),(playProgress>=90)?1:2,totallTime,playProgress),new CheckBigImageVideoView$8(this),"");
    }
}
