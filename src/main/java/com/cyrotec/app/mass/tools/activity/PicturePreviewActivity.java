/*
 * Shows the photos in MediaSelector.photoItems as a swipeable full-screen pager, where each photo
 * can be ticked or unticked, and writes back only the ticked ones when the screen closes. onCreate
 * copies the shared list, builds one ZoomImageView per item, and wires the adapter, the page
 * listener and the bottom check box together through the pager's current index. The check box
 * flips the current item's select flag and recounts the total, and that count drives the confirm
 * label and whether it is enabled. Both the confirm button and a touch on the activity call
 * finish(), which rewrites the shared list before closing.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.mass.tools.apiEntity.MediaSelector;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.view.ZoomImageView;
import com.cyrotec.app.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
@PageName("相册预览页面|预览选择的图片")
@PageID("page_gallery_preview")
public class PicturePreviewActivity extends YmtComponentActivity {

    /**
     * Copy of MediaSelector.photoItems, indexed by pager position everywhere; its size does not
     * change while the screen is open.
     */
    List<PhotoItem> photoItems;
    ArrayList<String> selectedPaths = new ArrayList<>();
    ViewPager viewPager;
    TextView confirmView, titleView;
    CheckBox selectCheckBox;
    DisplayImageOptions displayOptions;
    /**
     * Views are prebuilt in the same order as photoItems, so adapter position i always maps to
     * imageViews.get(i), and pages reuse these views.
     */
    ArrayList<ImageView> imageViews = new ArrayList<>();
    /**
     * Used only as the denominator of the confirm label; it is replaced by the "limit_size" extra,
     * which defaults to 6.
     */
    int limitSize = 6;
    private CheckBox hiddenCheckBox;
    /**
     * Counted once in onCreate, then recounted from scratch on every check box change rather than
     * adjusted by one.
     */
    int selectedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_preview);
        limitSize = getIntent().getIntExtra("limit_size", 6);
        // Both caches are off and RGB_565 takes 2 bytes per pixel instead of ARGB_8888's 4, which
        // halves memory for screen-sized bitmaps.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(false).delayBeforeLoading(0).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(getResources().getDrawable(R.drawable.picture_preview_loading))
                .showImageOnFail(getResources().getDrawable(R.drawable.picture_preview_failed)).build();
        titleView = (TextView) findViewById(R.id.tv_title);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        hiddenCheckBox = ((CheckBox) findViewById(R.id.cb_selected));
        selectCheckBox = (CheckBox) findViewById(R.id.cb_selected_bottom);
        // A shallow copy, so finish() can clear the shared list without shrinking the adapter's
        // list; the PhotoItem objects are shared, so setSelect is seen through both lists.
        photoItems = new ArrayList<>(MediaSelector.photoItems);
        for (PhotoItem photoItem : photoItems) {
            ZoomImageView imageView = new ZoomImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageViews.add(imageView);
            if (photoItem.isSelect()) {
                selectedCount++;
            }
        }
        selectCheckBox.setChecked(true);
        // The title is the 1-based position over the total; at this point the shared list and the
        // copy have the same size.
        titleView.setText("1" + "/" + MediaSelector.photoItems.size());
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photoItems.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView(imageViews.get(position));
            }

            // Adds the prebuilt view, then asks for a bitmap sized to the screen so large photos
            // can be decoded smaller; the view itself is returned as the page key.
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ((ViewPager) container).addView(imageViews.get(position), 0);
                //设置显示的图片大小为屏幕的宽高
                ImageSize imageSize = new ImageSize(DisplayUtil
                        .getScreenWidth(), DisplayUtil
                        .getScreenHeight());
                ImageLoader.getInstance().loadImage(
                        "file://" + photoItems.get(position).getPath(),
                        imageSize, displayOptions, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                imageViews.get(position).setImageBitmap(loadedImage);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }

                        });
                return imageViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity check works because instantiateItem returns the page view itself as its
                // key.
                return view == object;
            }
        });

        // For example, 2 preselected items with a limit of 6 give "确定(2/6)".
        confirmView.setText("确定(" + selectedCount + "/" + limitSize + ")");
        confirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/mass/tools/activity/PicturePreviewActivity$2");
                // finish() does not end this method, so the log line below still runs.
                setResult(RESULT_OK);
                finish();
                Log.e("selected info", selectedPaths.toString());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        hiddenCheckBox.setVisibility(View.GONE);
        hiddenCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // If this changes the box's state, it also fires the check box listener registered
                // below.
                selectCheckBox.setChecked(photoItems.get(position).isSelect());
                // For example, position 0 of 5 shows "1/5".
                titleView.setText((position + 1) + "/" + photoItems.size());
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
        selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Guards against an index past the list end, for example an empty list with
                // current item 0.
                if (photoItems.size() <= viewPager.getCurrentItem()) {
                    return;
                }
                // The box always edits the photo on the visible page, read from the pager at the
                // moment of the change.
                photoItems.get(viewPager.getCurrentItem()).setSelect(isChecked);
                selectedCount = 0;
                for (PhotoItem photoItem :
                        photoItems) {
                    if (photoItem.isSelect()) {
                        selectedCount++;
                    }
                }
                // Unticking the last photo shows the plain "确定" and disables the button, so
                // confirm cannot return an empty selection.
                if (selectedCount == 0) {
                    confirmView.setText("确定");
                    confirmView.setEnabled(false);
                } else {
                    confirmView.setText("确定(" + selectedCount + "/" + limitSize + ")");
                    confirmView.setEnabled(true);
                }
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void finish() {
        // Drops unselected items from a copy, so the adapter's list keeps its size. The i-- rechecks
        // the index that the next item shifted into: for [A off, B on], A is removed, i goes back
        // to 0, and B is then checked and kept.
        List<PhotoItem> keptItems = new ArrayList<>(photoItems);
        for (int i = 0; i < keptItems.size(); i++) {
            if (!keptItems.get(i).isSelect()) {
                keptItems.remove(i);
                // 删除后后一项移到当前位置
                i--;
            }
        }
        // Clear and addAll change the same list object in place, so other code holding this list
        // sees the kept items.
        if (MediaSelector.photoItems != null) {
            MediaSelector.photoItems.clear();
            MediaSelector.photoItems.addAll(keptItems);
        }
        // The base finish runs only after the shared list has been rewritten.
        super.finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down that no child view consumes closes the screen through finish(), which also
        // applies the selection write-back.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Turns a string limit into the "limit_size" extra; for example "9" gives 9, while "abc" or
     * null makes parseInt throw, which is logged, and the extra stays 6.
     */
    public static Intent getIntent2Me(Context ctx, String limitSize) {
        Intent intent = newIntent(PicturePreviewActivity.class);
        int size = 6;
        try {
            size = Integer.parseInt(limitSize);
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/PicturePreviewActivity");
            e.printStackTrace();
        }
        intent.putExtra("limit_size", size);
        return intent;
    }

    /**
     * The View-taking back handler delegates to the no-argument back press.
     */
    @Override
    public void onBackPressed(View view) {
        super.onBackPressed();
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to the monitoring agent before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override below wraps the super call in begin and end instrumentation
        // calls; onStart and onStop also report to the application state monitor.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
