/*
 * Shows a swipeable full-screen gallery of the images passed in the launching intent, with a page
 * counter in the title bar's right button. onCreate builds the BigPicEntity list either from a
 * "bigPics" JSON extra or from a plain URL array, picks the start page, and hands one
 * ZoomImageView per item to BigPicPagerAdapter. The page-change listener and the click handlers
 * share picEntities, pagerAdapter and originalButton, and they call updateOriginalButton whenever
 * the shown page changes. Saving and original-image downloads run on Rx io threads and report back
 * with toasts on the main thread, and getIntent2Me builds the matching launch intent.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.entity.BigPicEntity;
import com.cyrotec.app.crop.BitmapUtil;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.mass.tools.adapter.BigPicPagerAdapter;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.ZoomImageView;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 大图显示
 */
@PageName("查看大图|大图展示页")
@PageID("page_show_big_pic")
public class BigPicActivity extends YmtComponentActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; whenever the proxy reports a call as
     * supported, its result stands in for the method body, so the code below it does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied from the "saveable" extra in onCreate and only used there to show or hide the save
     * button.
     */
    private boolean saveable = false;
    /**
     * Replaced in onCreate by the parsed or built list, which may be null; in that case onCreate
     * finishes the activity before any listener can read it.
     */
    List<BigPicEntity> picEntities = new ArrayList<>();
    BigPicPagerAdapter pagerAdapter;
    /**
     * Shown or hidden by updateOriginalButton for whichever page is current.
     */
    TextView originalButton;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5085, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate so the whole creation is measured; every later
        // return from onCreate calls activityCreateEndIns.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_pic_new);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_big_pic);
        TextView btnConfirm = (TextView) findViewById(R.id.btn_confirm);
        originalButton = (TextView) findViewById(R.id.btn_lookOriginPic);

        Intent intent = getIntent();
        final String[] imageList = JsonHelper.fromJson(intent.getStringExtra("imageList"), String[].class);
        // The "bigPics" JSON wins whenever it is non-empty, and it is also used when "imageList"
        // parses to null; otherwise each URL becomes an entity with an empty original URL.
        if (!TextUtils.isEmpty(intent.getStringExtra("bigPics")) || imageList == null) {
            picEntities = JsonHelper.fromJsonToList(intent.getStringExtra("bigPics"), BigPicEntity[].class);
        } else {
            for (String url : imageList) {
                BigPicEntity entity = new BigPicEntity();
                entity.img_url = url;
                entity.origin_img_url = "";
                picEntities.add(entity);
            }
        }

        int position = 0;
        try {
            // A missing or non-numeric "currentPosition" makes parseInt throw
            // NumberFormatException, which leaves position at 0; for example "2" opens the third
            // image, and "-1" asks for the page to be found by URL below.
            position = Integer.parseInt(intent.getStringExtra("currentPosition"));
        } catch (NumberFormatException e) {
            LocalLog.log(e,"com/ymt360/app/mass/tools/activity/BigPicActivity");
        }

        String currentImageUrl = intent.getStringExtra("currentImageUrl");
        if (currentImageUrl == null) {
            currentImageUrl = "";
        }
        try {
            // The URL is compared against img_url after percent-decoding, so "a%20b.jpg" matches
            // an entity whose img_url is "a b.jpg"; if decoding fails, the raw text is kept.
            currentImageUrl = URLDecoder.decode(currentImageUrl, "utf-8");
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/mass/tools/activity/BigPicActivity");
        }

        String title = intent.getStringExtra("title");

        saveable = intent.getBooleanExtra("saveable", false);

        // Only the btn_save view depends on saveable; the confirm button's save handler below is
        // attached regardless.
        if (saveable) {
            findViewById(R.id.btn_save).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_save).setVisibility(View.GONE);
        }

        // A missing or empty "title" extra falls back to a fixed default title.
        setTitleText(TextUtils.isEmpty(title) ? "图片查看" : title);
        String colorStr = intent.getStringExtra("right_color");
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // text it cannot read, which nothing here catches.
        if (!TextUtils.isEmpty(colorStr)) {
            getRightBtn().setTextColor(Color.parseColor(colorStr));
        }

        Drawable localDrawable = getResources().getDrawable(R.drawable.icon_back);
        // setCompoundDrawables draws with the bounds already set on the drawable, so the back icon
        // is given a square size of drawable_height before it is attached.
        localDrawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.drawable_height), getResources().getDimensionPixelSize(R.dimen.drawable_height));
        ((TextView) getBackView()).setCompoundDrawables(localDrawable, null, null, null);

        ArrayList<ZoomImageView> imageViews = new ArrayList<>();
        // With nothing to show, the activity finishes at once, and the create trace is closed
        // before the early return.
        if (picEntities == null || picEntities.size() == 0) {
            this.finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // A negative position means the page is picked by its image url; the last match wins, and
        // with no match the first page shows
        int currentItem = Math.max(position, 0);
        // One ZoomImageView is made per entity, so the adapter gets two lists of equal length.
        for (int i = 0; i < picEntities.size(); i++) {
            imageViews.add(new ZoomImageView(this));
            if (position < 0 && !TextUtils.isEmpty(currentImageUrl) && currentImageUrl.equals(picEntities.get(i).img_url)) {
                currentItem = i;
            }
        }
        // The button is set from the start page, clamped to the last entity; for example, with 3
        // images and a position of 5, currentItem stays 5 and the third entity is used.
        if (currentItem < picEntities.size() - 1) {
            updateOriginalButton(picEntities.get(currentItem));
        } else {
            updateOriginalButton(picEntities.get(picEntities.size() - 1));
        }
        pagerAdapter = new BigPicPagerAdapter(this, imageViews, picEntities);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentItem);
        // The counter is 1-based: start page 0 of 4 images shows "1/4".
        getRightBtn().setText((currentItem + 1) + "/" + picEntities.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps the counter, the original-image button and a tracked view event in step with
            // the page the user lands on; position indexes picEntities directly.
            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5095, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                getRightBtn().setText((position + 1) + "/" + picEntities.size());
                updateOriginalButton(picEntities.get(position));
                StatServiceUtil.trackEvent("ymt_image", "source", picEntities.get(position).img_url);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Saves the current page's image, preferring the original when there is one
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5096, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/BigPicActivity$2");

                // The entity is taken when the button is tapped. URL choice, download and save
                // then run on an io thread, and only the result callbacks run on the main thread.
                // An exception from any step skips the rest and reaches showSaveError.
                Observable.just(picEntities.get(viewPager.getCurrentItem()))
                        .subscribeOn(Schedulers.io())
                        .map(entity -> getDisplayUrl(entity))
                        .map(s -> loadImageFile(s))
                        .map(file -> compressImage(file))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(file -> {
                            showSaveResult(file);
                        }, e -> {
                            showSaveError(e);
                        });
                NBSActionInstrumentation.onClickEventExit();
            }

            // A positive origin_img_size marks an available original, so its URL is used;
            // otherwise the displayed img_url is saved.
            private String getDisplayUrl(BigPicEntity entity) {
                if (entity.origin_img_size > 0) {
                    return entity.origin_img_url;
                }
                return entity.img_url;
            }

            // Returns the File that ImageLoadManager.downloadImage gives for the URL; it runs on
            // the io thread chosen in onClick.
            private File loadImageFile(String s) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5100, new Class[]{String.class}, File.class);
                if (proxyResult.isSupported) {
                    return (File) proxyResult.result;
                }

                return ImageLoadManager.downloadImage((Object) BigPicActivity.this, s);
            }

            private File compressImage(File file) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 5099, new Class[]{File.class}, File.class);
                if (proxyResult.isSupported) {
                    return (File) proxyResult.result;
                }

                // FileNotFoundException is a checked exception, so it is wrapped in a
                // RuntimeException to leave the Rx map step and arrive at showSaveError.
                try {
                    return BitmapUtil.saveImageFile(BigPicActivity.this, file);
                } catch (FileNotFoundException e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/tools/activity/BigPicActivity$2");
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }

            private static void showSaveResult(File savedFile) {
                if (PatchProxy.proxy(new Object[]{savedFile}, null, changeQuickRedirect, true, 5098, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A null file still gets the failure toast; otherwise the toast names the folder
                // holding the saved file, e.g. /sdcard/Pictures for /sdcard/Pictures/x.jpg.
                if (savedFile != null) {
                    ToastUtil.show((CharSequence) ("图片已保存至 " + savedFile.getParent() + " 文件夹"));
                } else {
                    ToastUtil.show((CharSequence) "保存图片失败");
                }
            }

            private static void showSaveError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 5097, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any error in the save chain ends with the same failure toast; the exception
                // itself is not shown or logged.
                ToastUtil.show((CharSequence) "保存图片失败");
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Shows the view-original button only for an entity that is not marked isMine, has a positive
     * origin_img_size, and whose original URL has no existing file in ImageLoader's disk cache; in
     * every other case the button is hidden. Each visible call replaces the click listener, so a
     * tap downloads the entity last passed in.
     */
    final void updateOriginalButton(final BigPicEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5086, new Class[]{BigPicEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!entity.isMine && entity.origin_img_size > 0) {
            File file = ImageLoader.getInstance().getDiskCache().get(entity.origin_img_url);
            if (file == null || !file.exists()) {
                originalButton.setVisibility(View.VISIBLE);
                // The label carries the original's size as formatted by getDataSize, such as
                // 1.50MB for 1572864 bytes.
                originalButton.setText("查看原图（" + getDataSize(entity.origin_img_size) + ")");
                originalButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5101, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/BigPicActivity$3");
                        ToastUtil.show((CharSequence) "下载中");
                        // subscribeOn moves the blocking loadImageSync call off the main thread;
                        // the result comes back on the main thread for the toast and view updates.
                        Observable<String> observable = Observable.just(entity.origin_img_url).subscribeOn(Schedulers.io());

                        observable.map((Func1<String, Bitmap>) s -> loadOriginalBitmap(entity, s))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(bitmap -> onOriginalLoaded(bitmap), e -> onOriginalLoaded(null));

                        NBSActionInstrumentation.onClickEventExit();
                    }

                    private static Bitmap loadOriginalBitmap(BigPicEntity entity, String s) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{entity, s}, null, changeQuickRedirect, true, 5103, new Class[]{BigPicEntity.class, String.class}, Bitmap.class);
                        if (proxyResult.isSupported) {
                            return (Bitmap) proxyResult.result;
                        }
                        // Loads entity.origin_img_url, the same value the observable emits as s.
                        return ImageLoader.getInstance().loadImageSync(entity.origin_img_url);
                    }

                    private void onOriginalLoaded(Bitmap s) {
                        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5102, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On success the adapter is told its data changed so the pager refreshes
                        // its pages, and the button is hidden.
                        if (s == null) {
                            ToastUtil.show((CharSequence) "原图下载失败");
                            return;
                        }
                        ToastUtil.show((CharSequence) "原图下载成功");
                        pagerAdapter.notifyDataSetChanged();
                        originalButton.setVisibility(View.GONE);
                    }
                });
            } else {
                originalButton.setVisibility(View.GONE);
            }
        } else {
            originalButton.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the unit by 1024-based thresholds and prints KB, MB and GB with two decimals through
     * the "####.00" pattern: 500 gives "500bytes", 1536 gives "1.50KB" and 3221225472 gives
     * "3.00GB". Sizes of 1024 GB and up return "size: error", and negative sizes fall into the
     * bytes branch.
     */
    public static String getDataSize(long size) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(size)}, null, changeQuickRedirect, true, 5087, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        DecimalFormat df = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "bytes";
        } else if (size < 1024 * 1024) {
            float kbsize = size / 1024f;

            return df.format(kbsize) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            float mbsize = size / 1024f / 1024f;
            return df.format(mbsize) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            float gbsize = size / 1024f / 1024f / 1024f;
            return df.format(gbsize) + "GB";
        }
        return "size: error";
    }


    /**
     * Builds a launch intent with saving turned off by delegating to the six-argument overload.
     */
    public static Intent getIntent2Me(Context context, String[] imageList, int currentPosition, String currentImageUrl, String title) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, imageList, new Integer(currentPosition), currentImageUrl, title}, null, changeQuickRedirect, true, 5088, new Class[]{Context.class, String[].class, Integer.TYPE, String.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        return getIntent2Me(context, imageList, currentPosition, currentImageUrl, title, false);
    }

    public static Intent getIntent2Me(Context context, String[] imageList, int currentPosition, String currentImageUrl, String title, boolean saveable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, imageList, new Integer(currentPosition), currentImageUrl, title, new Byte(saveable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5089, new Class[]{Context.class, String[].class, Integer.TYPE, String.class, String.class, Boolean.TYPE}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }

        Intent intent = newIntent(BigPicActivity.class);
        // The URL array is stored as JSON, matching the String[] parse in onCreate; no "bigPics"
        // extra is set here.
        intent.putExtra("imageList", JsonHelper.toJson(imageList));
        // The position travels as a string because onCreate reads it with getStringExtra and
        // Integer.parseInt; passing -1 makes onCreate locate the page by currentImageUrl instead.
        intent.putExtra("currentPosition", currentPosition + "");
        intent.putExtra("currentImageUrl", currentImageUrl);
        intent.putExtra("title", title);
        intent.putExtra("saveable", saveable);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5091, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The key press is recorded before the default handling decides the return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The restart and resume overrides bracket the super call with begin and end
        // instrumentation calls, so the measured span covers the framework work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The application state monitor is told the activity started before super.onStart, and the
        // start trace closes afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onStop only reports the stop to the state monitor before super.onStop, with no matching
        // end call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
