/*
 * Shows a swipeable full-screen preview of images and videos, one PhotoAlbumFragment per entity,
 * under a header with a page counter, title, description, follow button and save button. setUpView
 * must run after construction to fill the pager. It stores the entity list and current index,
 * which the page-change listener, the save click handler, the pause/start methods and
 * reportPlayProgress all read. Swiping reports the play progress of the page being left, then
 * updates the counter and the save button. A confirmed single tap pauses the current fragment and
 * hides the view. Saving downloads the current pre_url image on a background executor and adds it
 * to the media store.
 */
package com.cyrotec.app.business.media.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.FileUtil;
import com.cyrotec.app.utils.ListUtil;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;
import com.cyrotec.app.utils.OnSingleClickListenerUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 查看大视频、大图片公共代码
 */
public class CheckBigImageVideoView extends LinearLayout {
    /**
     * Static redirect checked by the PatchProxy.proxy call at the top of every method except the
     * constructors; when that call reports isSupported, the method returns at once (or returns the
     * proxied result) and its body never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives every touch event from dispatchTouchEvent and routes the gestures it recognises to
     * TapGestureListener.
     */
    private GestureDetector gestureDetector;
    private GestureDetector gestureDetectorAlt;
    private View divider;
    private TextView subtitleText;
    private TextView descriptionText;
    private TextView nameText;
    private ViewPager viewPager;
    /**
     * Kept so that a later setUpView can remove the old listener before adding a new one;
     * otherwise two listeners would both rewrite currentIndex and the save button on each page
     * change.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ImageView backButton;
    private FrameLayout frameContainer;
    private String pageTitle;
    /**
     * The list given to setUpView; entity i matches fragment i and pager position i.
     */
    List<VideoPicPreviewEntity> entities;
    /**
     * Rebuilt by setUpView and cleared and set to null by destoryView, so every reader checks it
     * for null first.
     */
    List<Fragment> fragments;
    public RelativeLayout headerLayout;
    TextView followText;
    private String ownerUserId;
    private String treasureId;
    private String extraInfo;
    /**
     * Pager position of the page shown. setUpView and onPageSelected write it; the save handler,
     * onPauseVideo, onStartVideo and reportPlayProgress read it to pick the entity or fragment.
     */
    int currentIndex;
    TextView pageIndexText;
    /**
     * When FollowCallback receives a result, it unsubscribes this subscription if it is still
     * active and then sets it to null.
     */
    Subscription followSubscription;
    ImageView saveButton;
    private boolean videoPaused = false;
    /**
     * Blocks a second save while one is in progress; ImageSaveTask sets it in onPreExecute and
     * clears it in onPostExecute.
     */
    boolean isSaving=false;
    /**
     * Not assigned in this class. When it is non-empty, setUpView builds each fragment with it and
     * onPageSelected records a slide event.
     */
    String businessType;
    /**
     * The first onPageScrolled clears this flag, so the first page selection that comes before any
     * scrolling does not report play progress.
     */
    boolean isInitialPage = true; //进入该页面后初始为第一页


    /**
     * Both constructors inflate the layout through initViews. The pager stays empty until
     * setUpView supplies entities.
     */
    public CheckBigImageVideoView(Context context) {
        super(context);

        initViews();
    }

    public CheckBigImageVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * Inflates layout_check_preview into this LinearLayout and caches the child views and click
     * listeners; setUpView uses these references without null checks.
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
        backButton.setOnClickListener(new BackButtonClickListener(this));
        saveButton = (ImageView) findViewById(R.id.iv_save);
        saveButton.setOnClickListener(new SaveButtonClickListener(this));
        followText = (TextView) findViewById(R.id.tv_follow);
        nameText = (TextView) findViewById(R.id.tv_name);
        // Field initializers such as gestureListener run after super() and before the rest of the
        // constructor body, so the listener is already set when initViews runs from a constructor.
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    /**
     * Fills the header and pager from the entities and places the pager at index. isAlbumUser
     * decides whether the save button may appear for images. Videos, meaning entities with a
     * non-empty v_url, never show it.
     */
    public void setUpView(List<VideoPicPreviewEntity> entities, String pageTitle, String ownerUserId, boolean hasFollowed, String description, String subtitleText, int index, final boolean isAlbumUser, String treasureId) {
        if (PatchProxy.proxy(new Object[]{entities, pageTitle, ownerUserId, new Byte(hasFollowed ? (byte) 1 : (byte) 0), description, subtitleText, new Integer(index), new Byte(isAlbumUser ? (byte) 1 : (byte) 0), treasureId}, this, changeQuickRedirect, false, 1876, new Class[]{List.class, String.class, String.class, boolean.class, String.class, String.class, int.class, boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        // A null or empty list returns before any field changes, so the previous entities,
        // fragments and header text are left as they were.
        if (ListUtil.isEmpty(entities)){
            return;
        }
        this.treasureId = treasureId;
        this.ownerUserId = ownerUserId;
        this.entities = entities;
        // Shows every header item first, because an earlier call may have set some to GONE. The
        // branches below hide them again based on the current arguments.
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
        // The counter is one-based: for index 2 with 5 entities the text is "3/5".
        pageIndexText.setText((currentIndex + 1) + "/" + entities.size());
        if (!TextUtils.isEmpty(description)) {
            descriptionText.setText(description);
        } else {
            descriptionText.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(pageTitle)) {
            // Titles longer than 10 characters are cut: a 14-character title shows its first 10
            // characters followed by "...".
            nameText.setText(pageTitle.length() > 10 ? pageTitle.substring(0, 10) + "..." : pageTitle);
            if (TextUtils.isEmpty(ownerUserId)) {
                followText.setVisibility(GONE);
            }
            // An author who is already followed has the button hidden; otherwise the click
            // listener is attached, even when an empty ownerUserId has already hidden the button
            // above.
            if (hasFollowed) {
                followText.setText("已关注");
                followText.setVisibility(GONE);
            } else {
                followText.setText("+关注");
                followText.setOnClickListener(new FollowButtonClickListener(this));
            }
        } else {
            nameText.setVisibility(GONE);
            followText.setVisibility(GONE);
        }
        // Compares the string form of the logged-in user's id with ownerUserId, so an id of 42
        // hides the follow button when ownerUserId is "42".
        if (String.valueOf(BaseYMTApp.getApp().getUserInfo().getUserId()).equals(ownerUserId)) {
            //是自己，不显示加关注按钮
            followText.setVisibility(GONE);
        }
        // Reuses the same list instance; clear() drops the fragments from a previous call before
        // the new ones are added.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        // Adds one fragment per entity in list order, so pager positions line up with entity
        // indexes.
        for (VideoPicPreviewEntity entity : entities) {
            if(!TextUtils.isEmpty(businessType)){
                PhotoAlbumFragment fragment= PhotoAlbumFragment.getInstance(entity, businessType,true);
                // For business_circle, the fragment tag depends on v_url: a non-empty v_url marks
                // a video and an empty one marks a large picture.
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
        // The context must be a FragmentActivity, because its support fragment manager is passed
        // to the adapter; any other context makes this cast throw ClassCastException.
        MyFragmentStatePagerAdapter adapter = new MyFragmentStatePagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Drops the listener from a previous setUpView, which still holds that call's entity list
        // and isAlbumUser value.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new MediaPageChangeListener(this, entities, isAlbumUser);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The listener is attached before setCurrentItem, so any selection change this call causes
        // also passes through MediaPageChangeListener.
        viewPager.setCurrentItem(currentIndex);
        // Keeps one page on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(1);
        // Shows save only for an in-range image page when isAlbumUser is true. For example, with 3
        // entities and index 1, an image with isAlbumUser true keeps the button, the same image
        // with isAlbumUser false hides it, and a video hides it either way.
        if (entities.size() - 1 >= currentIndex && TextUtils.isEmpty(entities.get(currentIndex).getV_url())) {
            if (!isAlbumUser) {
                saveButton.setVisibility(GONE);
            }
        } else {
            saveButton.setVisibility(GONE);
        }
    }

    /**
     * Sends each event to the gesture detector before the normal dispatch. The detector's own
     * return value is ignored, so the pager and fragments still receive every touch.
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

    private GestureDetector.OnGestureListener gestureListener = new TapGestureListener(this);

    final void followAuthor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1878, new Class[0], void.class).isSupported) {
            return;
        }
        new FollowCallback(this);
    }

    /**
     * Reports the current video's progress while its fragment is still marked visible, then calls
     * setUserVisibleHint(false) on that fragment.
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
     * Undoes onPauseVideo by marking the fragment at currentIndex visible to the user again.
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
     * Releases the fragment list and the pager reference. After this, the null checks on fragments
     * make the pause, start and report methods return early, and setUpView would dereference the
     * null viewPager.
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
        // Ignores the request while a save is running. executeOnExecutor runs onPreExecute on the
        // calling thread before it returns, so isSaving is already true when this method returns.
        if (isSaving) {
            return;
        }
        // Builds the target folder as the external storage root plus DCIM/Camera, with a trailing
        // separator so onPostExecute can append a file name directly.
        String imageDirectory = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        final Context context = getContext();
        // doInBackground runs on MaxThreadPoolExecutor.EXECUTOR, and onPostExecute runs back on
        // the main thread.
        new ImageSaveTask(this, context, path, imageDirectory).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR, new Void[0]);
    }

    /**
     * Sends the play position of the current page to the server, but only when the page is a
     * video, treasureId is set and currentIndex has a fragment.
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
        // The second argument is 1 when playProgress is 90 or more and 2 otherwise, so a progress
        // of 95 sends 1 and a progress of 40 sends 2. treasureId must be a decimal long, or
        // Long.parseLong throws NumberFormatException.
        API.fetch(new MediaApi.TreasureVideoPlayCallBackRequest(Long.parseLong(treasureId),(playProgress>=90)?1:2,totallTime,playProgress),new PlayProgressCallback(this),"");
    }

    private static class BackButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CheckBigImageVideoView view;

        BackButtonClickListener(CheckBigImageVideoView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1884, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/media/view/CheckBigImageVideoView$1");
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private static class SaveButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CheckBigImageVideoView view;

        SaveButtonClickListener(CheckBigImageVideoView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1885, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/media/view/CheckBigImageVideoView$2");
            // Clicks that isFastClick(500) reports as repeats are ignored.
            boolean fastClick = OnSingleClickListenerUtil.isFastClick(500);
            // Saves only when currentIndex is within the entity list and that entity has a
            // non-empty pre_url; the image is fetched from that URL.
            if (!fastClick && this.view.entities != null && this.view.entities.size() - 1 >= this.view.currentIndex && !TextUtils.isEmpty(this.view.entities.get(this.view.currentIndex).getPre_url())) {
                CheckBigImageVideoView target = this.view;
                target.saveImage(target.entities.get(this.view.currentIndex).getPre_url());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private static class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CheckBigImageVideoView view;

        TapGestureListener(CheckBigImageVideoView view) {
            this.view = view;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Returning true has no effect on dispatch, because dispatchTouchEvent ignores the
            // detector's result.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1886, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // A confirmed single tap, not part of a double tap, pauses the video and hides the whole
            // view. No action is taken when isFastClick(1000) reports a repeat.
            if (!OnSingleClickListenerUtil.isFastClick(1000)) {
                this.view.onPauseVideo();
                this.view.setVisibility(View.GONE);
            }
            // Returns the base class's result, which does not mark the tap as consumed.
            return super.onSingleTapConfirmed(e);
        }
    }

    private static class FollowButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CheckBigImageVideoView view;

        FollowButtonClickListener(CheckBigImageVideoView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1887, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/media/view/CheckBigImageVideoView$4");
            // Follow clicks that isFastClick(500) reports as repeats are ignored.
            if (!OnSingleClickListenerUtil.isFastClick(500)) {
                this.view.followAuthor();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Holds the entity list and isAlbumUser value from the setUpView call that created it; each
     * setUpView replaces it.
     */
    private static class MediaPageChangeListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CheckBigImageVideoView view;
        final List entities;
        final boolean isAlbumUser;

        MediaPageChangeListener(CheckBigImageVideoView view, List entities, boolean isAlbumUser) {
            this.view = view;
            this.entities = entities;
            this.isAlbumUser = isAlbumUser;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Runs its body only when the proxy call is not supported. The first scroll callback
            // clears isInitialPage, so later selections report progress.
            if (!PatchProxy.proxy(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 1888, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                this.view.isInitialPage = false;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Reports progress before assigning currentIndex, so the report covers the page being
            // left. For example, a swipe from page 0 to page 1 of 5 reports entity 0 (if it is a
            // video), then sets currentIndex to 1 and shows "2/5".
            if (!PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 1889, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (ListUtil.isEmpty(this.entities) || position < this.entities.size()) {
                    if (!this.view.isInitialPage) {
                        this.view.reportPlayProgress();
                    }
                    this.view.currentIndex = position;
                    if (!TextUtils.isEmpty(this.view.businessType)) {
                        StatServiceUtil.trackEvent("browse_photo_album", "click", "type_slide", this.view.businessType, null);
                    }
                    if (this.entities != null) {
                        view.pageIndexText.setText((position + 1) + "/" + this.entities.size());
                        // Shows the save button and then hides it by the same rule setUpView uses:
                        // hidden for a video or an out-of-range index, and for an image when
                        // isAlbumUser is false.
                        view.saveButton.setVisibility(View.VISIBLE);
                        if (this.entities.size() - 1 < view.currentIndex || !TextUtils.isEmpty(((VideoPicPreviewEntity) this.entities.get(view.currentIndex)).getV_url())) {
                            view.saveButton.setVisibility(View.GONE);
                        } else if (!this.isAlbumUser) {
                            view.saveButton.setVisibility(View.GONE);
                        }
                    }
                    NBSActionInstrumentation.onPageSelectedExit();
                } else {
                    // Closes the instrumentation bracket on the branch that makes no changes, so
                    // every enter has a matching exit.
                    NBSActionInstrumentation.onPageSelectedExit();
                }
            }
        }
    }

    /**
     * Handles a follow result: it stops an active followSubscription, logging any Throwable from
     * unsubscribe, and posts the UI update to the application handler.
     */
    private static class FollowCallback extends SimpleEventCallback<Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CheckBigImageVideoView view;

        FollowCallback(CheckBigImageVideoView view) {
            this.view = view;
        }

        @Override
        public void onEvent(Boolean result) {
            if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1890, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                if (this.view.followSubscription != null) {
                    if (!this.view.followSubscription.isUnsubscribed()) {
                        try {
                            this.view.followSubscription.unsubscribe();
                            this.view.followSubscription = null;
                        } catch (Throwable throwable) {
                            LocalLog.log(throwable, "com/cyrotec/app/business/media/view/CheckBigImageVideoView$6");
                        }
                    }
                }
                // The toast and the button update run later, on the handler's thread, rather than
                // inside this callback.
                BaseYMTApp.getApp().getHandler().post(new FollowResultTask(this, result));
            }
        }
    }

    /**
     * Dismisses the progress dialog and reports the follow result. The Boolean is unboxed, so a
     * null result would throw NullPointerException.
     */
    private static class FollowResultTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final FollowCallback callback;
        final Boolean result;

        FollowResultTask(FollowCallback callback, Boolean result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1891, new Class[0], Void.TYPE).isSupported) {
                DialogHelper.dismissProgressDialog();
                if (this.result) {
                    ToastUtil.show("已加关注");
                    this.callback.view.followText.setText("已关注");
                    // Waits 1000 ms before hiding the button, so "已关注" stays on screen for a
                    // second after the toast.
                    this.callback.view.followText.postDelayed(new FollowButtonHideTask(this), 1000L);
                    return;
                }
                ToastUtil.show("关注失败");
            }
        }
    }

    /**
     * Hides the follow button by going through the parent task's callback to reach the view.
     */
    private static class FollowButtonHideTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final FollowResultTask parent;

        FollowButtonHideTask(FollowResultTask parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1892, new Class[0], Void.TYPE).isSupported) {
                this.parent.callback.view.followText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Downloads an image in the background and copies it into the camera folder on the main
     * thread. A null File from the download skips the copy, but isSaving is still reset.
     */
    private static class ImageSaveTask extends AsyncTask<Void, Integer, File> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CheckBigImageVideoView view;
        final Context context;
        final String path;
        final String imageDirectory;

        ImageSaveTask(CheckBigImageVideoView view, Context context, String path, String imageDirectory) {
            this.view = view;
            this.context = context;
            this.path = path;
            this.imageDirectory = imageDirectory;
        }

        @Override
        public File doInBackground(Void... params) {
            ThreadMonitor.preRunAction("com/cyrotec/app/business/media/view/CheckBigImageVideoView$7", "AsyncTask");
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1893, new Class[]{Void[].class}, File.class);
            if (result.isSupported) {
                return (File) result.result;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/business/media/view/CheckBigImageVideoView$7", "AsyncTask");
            // isSaving is set in onPreExecute, on the thread that queues the task.
            return ImageLoadManager.downloadImage(this.context, this.path);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.view.isSaving = true;
        }

        @Override
        public void onPostExecute(File file) {
            if (!PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 1894, new Class[]{File.class}, Void.TYPE).isSupported) {
                super.onPostExecute(file);
                if (file != null) {
                    try {
                        // The file is named after the current time in milliseconds, so a save
                        // produces "<root>/DCIM/Camera/<millis>.jpg", and two saves in different
                        // milliseconds get different names.
                        String filePath = this.imageDirectory + System.currentTimeMillis() + ".jpg";
                        FileUtil.copyFile(file.getAbsolutePath(), filePath, true);
                        Uri uri = Uri.fromFile(new File(filePath));
                        // Decodes the copied file into a Bitmap through the content resolver,
                        // because insertImage takes a Bitmap rather than a path.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.view.getContext().getContentResolver(), uri);
                        // Adds the bitmap to the media store as its own entry, using the
                        // downloaded file's path as the title.
                        MediaStore.Images.Media.insertImage(this.view.getContext().getContentResolver(), bitmap, file.getAbsolutePath(), null);
                        // The scanner broadcast points at the copied file so that gallery apps
                        // index it as well.
                        Intent intent = new YMTIntent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(uri);
                        this.view.getContext().sendBroadcast(intent);
                        ToastUtil.show("已保存至相册");
                    } catch (Exception e) {
                        LocalLog.log(e, "com/cyrotec/app/business/media/view/CheckBigImageVideoView$7");
                        this.view.isSaving = false;
                    }
                }
                // Runs after a null file, after a successful save and after a caught exception, so
                // a failed save never blocks the next one.
                this.view.isSaving = false;
            }
        }
    }

    private static class PlayProgressCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CheckBigImageVideoView view;

        PlayProgressCallback(CheckBigImageVideoView view) {
            this.view = view;
        }

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            // Casts every completed response to TreasureVideoPlayCallBackResponse; any other
            // response type throws ClassCastException. The view is not updated from the result.
            this.onResponse(request, ((MediaApi.TreasureVideoPlayCallBackResponse) response));
        }

        public void onResponse(IAPIRequest apiRequest, MediaApi.TreasureVideoPlayCallBackResponse jsonResponse) {
        }
    }
}
