/*
 * Shows a full-screen, swipeable gallery of pictures and videos that arrive as a JSON list in the
 * launching intent, starting at a given index. onCreate parses the extras and builds one fragment
 * per entry, in the same order as bigPics. It then wires a ViewPager whose page changes refresh
 * the save button and the view-original label for the selected entry. Saving downloads and writes
 * the file on an IO thread and reports by toast on the main thread. The view-original label
 * fetches the full-size image through the image loader and then refreshes the pager. Most methods
 * first call PatchProxy and, when it reports isSupported, return its result in place of their own
 * body.
 */
package com.cyrotec.app.mass.tools.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.crop.BitmapUtil;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.mass.tools.fragment.JcVideoFragment;
import com.cyrotec.app.mass.tools.fragment.ZoomImageFragment;
import com.cyrotec.app.mass.tools.fragment.ZoomViewFragment;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.stat.pageevent.YmtFragmentPagerAdapter;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@PageName("查看大图页")
public class WXBigPicActivity extends YmtComponentActivity {
    private static final int MAX_SIZE = 300;
    /**
     * Passed to the PatchProxy calls in the activity's own methods, including the static
     * getDataSize; each anonymous class below declares its own field of the same name, which its
     * methods and lambdas use instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit traceUnit;
    /**
     * Read from the "saveable" extra, default false, and combined with the selected entry's
     * file_type to decide whether the save button shows.
     */
    boolean saveable = false;

    private ImageView backButton;
    /**
     * Replaced in onCreate by the list parsed from the "bigPics" extra, which can be null. Index i
     * here, in fragments and in the pager all refer to the same entry, so any reordering must
     * touch all three.
     */
    List<BigPicEntity> bigPics = new ArrayList<>();
    TextView originalImageText;

    ViewPager viewPager;

    YmtFragmentPagerAdapter pagerAdapter;
    /**
     * Filled once in onCreate and never rebuilt, so the adapter always hands out these same
     * instances.
     */
    List<ZoomViewFragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5598, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate so the whole creation, including layout inflation,
        // falls inside it; it is closed by activityCreateEndIns on both exit paths.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // A ColorDrawable of 0x0 is fully transparent, so neither the window nor the decor view
        // paints a background behind the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
        getWindow().getDecorView().setBackground(new ColorDrawable(0x0));
        setContentView(R.layout.activity_wx_big_pic);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ImageView save = (ImageView) findViewById(R.id.tv_save);
        originalImageText = (TextView) findViewById(R.id.tv_size);
        backButton = (ImageView) findViewById(R.id.back_button);

        String bigPicStr = getIntent().getStringExtra("bigPics");
        // The extra is a JSON array of BigPicEntity; a missing or unparsable string is caught by
        // the null check below.
        bigPics = JsonHelper.toList(bigPicStr, BigPicEntity[].class);
        int currentPosition = 0;
        try {
            // Integer.parseInt throws NumberFormatException for a null or non-numeric string, so a
            // missing or bad "currentPosition" extra leaves the start index at 0.
            currentPosition = Integer.parseInt(getIntent().getStringExtra("currentPosition"));
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/WXBigPicActivity");
        }
        saveable = getIntent().getBooleanExtra("saveable", false);
        // An empty or missing list, or a start position outside it, closes the page.
        // activityCreateEndIns must still run before the early return, or the tracing started
        // above is left open.
        if (bigPics == null || bigPics.size() == 0 || currentPosition < 0 || currentPosition >= bigPics.size()) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        } else {
            for (int i = 0; i < bigPics.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("big_pic", bigPics.get(i));
                // file_type 1 gets the video fragment and any other value gets the zoomable image
                // fragment, each receiving its entry under the "big_pic" key.
                if (bigPics.get(i).file_type == 1) {
                    ZoomViewFragment videoFragment = new JcVideoFragment();
                    videoFragment.setArguments(bundle);
                    fragments.add(videoFragment);
                } else {
                    ZoomImageFragment imageFragment = new ZoomImageFragment();
                    imageFragment.setArguments(bundle);
                    fragments.add(imageFragment);
                }
            }
        }
        // The starting page is handled here because the page listener is registered only after
        // setCurrentItem, so it never fires for the first page shown. Here only file_type 0 shows
        // the button, while the listener below tests file_type != 1.
        if (saveable && bigPics.get(currentPosition).file_type == 0) {
            findViewById(R.id.tv_save).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_save).setVisibility(View.GONE);
        }
        updateOriginalButton(bigPics.get(currentPosition));

        backButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5607, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/WXBigPicActivity$1");
                // The back arrow does not finish the activity; this call is its whole action.
                PluginWorkHelper.openPermissionAlbum("0", true, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // getItem returns the prebuilt fragment at the position, so the pager never creates
        // fragments on its own and its count always equals bigPics.size().
        pagerAdapter = new YmtFragmentPagerAdapter(getSupportFragmentManager()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Fragment getItem(int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5608,
                        new Class[]{int.class}, Fragment.class);
                if (result.isSupported) {
                    return (Fragment) result.result;
                }
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5609, new Class[0], int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return fragments.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Set before the listener is attached, so the jump to the start page does not log a stat
        // event or rerun the visibility logic.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5610, new Class[]{int.class}, void.class).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Any entry that is not a video counts as an image here.
                if (saveable && bigPics.get(position).file_type != 1) {//只有是图片且saveable才可以
                    save.setVisibility(View.VISIBLE);
                } else {
                    save.setVisibility(View.GONE);
                }
                updateOriginalButton(bigPics.get(position));
                // Logs the displayed URL, not the original-image URL, even when the original has
                // been loaded.
                StatServiceUtil.trackEvent("ymt_image", "source", bigPics.get(position).img_url);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5611, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/WXBigPicActivity$4");
                // The entity is taken on the tapping thread at click time, so swiping during the
                // save does not change which picture is saved. Each later step runs on the IO
                // thread, and only the toast runs on the main thread. An exception at any step
                // skips the remaining steps and goes to showSaveError.
                Observable.just(bigPics.get(viewPager.getCurrentItem()))
                        .subscribeOn(Schedulers.io())
                        .map(entity -> getSourceUrl(entity))
                        .map(sourceUrl -> loadImageFile(sourceUrl))
                        .map(srcFile -> saveImage(srcFile))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                saveFile -> showSaveResult(saveFile),
                                throwable -> showSaveError(throwable)
                        );
                NBSActionInstrumentation.onClickEventExit();
            }

            private String getSourceUrl(BigPicEntity entity) {
                // Example: an entry with origin_img_size 2048 saves origin_img_url; with size 0 it
                // saves the smaller img_url.
                return entity.origin_img_size > 0 ? entity.origin_img_url : entity.img_url;
            }

            private File loadImageFile(final String sourceUrl) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceUrl}, this, changeQuickRedirect, false, 5615,
                        new Class[]{String.class}, File.class);
                if (result.isSupported) {
                    return (File) result.result;
                }
                // A blocking download, which is acceptable only because this map runs on
                // Schedulers.io().
                return ImageLoadManager.downloadImage((Object) WXBigPicActivity.this, sourceUrl);
            }

            private File saveImage(File srcFile) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{srcFile}, this, changeQuickRedirect, false, 5614,
                        new Class[]{File.class}, File.class);
                if (result.isSupported) {
                    return (File) result.result;
                }
                try {
                    return BitmapUtil.saveImageFile(WXBigPicActivity.this, srcFile);
                } catch (FileNotFoundException e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/tools/activity/WXBigPicActivity$4");
                    e.printStackTrace();
                    // The checked exception cannot leave a map function, so it is wrapped; RxJava
                    // then delivers it to showSaveError, which shows the failure toast.
                    throw new RuntimeException(e);
                }
            }

            private void showSaveResult(File saveFile) {
                if (PatchProxy.proxy(new Object[]{saveFile}, null, changeQuickRedirect, true, 5613, new Class[]{File.class}, void.class).isSupported) {
                    return;
                }
                // RxJava 1 lets a null pass through map, so a null file from the download or the
                // save reaches this point rather than the error callback; the toast names the
                // folder of the saved file.
                if (saveFile != null)
                    ToastUtil.show((CharSequence) ("图片已保存至 " + saveFile.getParent() + " 文件夹"));
                else
                    ToastUtil.show((CharSequence) "保存图片失败");
            }

            private void showSaveError(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 5612, new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                ToastUtil.show((CharSequence) "保存图片失败");
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 更新查看原图逻辑
     */
    final void updateOriginalButton(final BigPicEntity bigPicEntity) {
        if (PatchProxy.proxy(new Object[]{bigPicEntity}, this, changeQuickRedirect, false, 5599, new Class[]{BigPicEntity.class}, void.class).isSupported) {
            return;
        }
        // The label appears only for someone else's picture that has a known original size. The
        // check against the loader's disk cache means an original fetched once never offers the
        // label again.
        if (!bigPicEntity.isMine && bigPicEntity.origin_img_size > 0) {
            final File f = ImageLoader.getInstance().getDiskCache().get(bigPicEntity.origin_img_url);
            if (f != null && f.exists()) {
                originalImageText.setVisibility(View.GONE);
            } else {
                originalImageText.setVisibility(View.VISIBLE);
                originalImageText.setText("查看原图（" + getDataSize(bigPicEntity.origin_img_size) + ")");

                // setOnClickListener replaces the previous listener, so the label always acts for
                // the most recently selected entry captured in bigPicEntity.
                originalImageText.setOnClickListener(new View.OnClickListener() {//点击查看原图，下载大图
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5616, new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/WXBigPicActivity$5");
                        ToastUtil.show((CharSequence) "下载中");

                        // Only the subscription moves to the IO thread; the "下载中" toast above is
                        // shown on the main thread before any work starts.
                        Observable<String> observable = Observable.just(bigPicEntity.origin_img_url).subscribeOn(Schedulers.io());

                        observable.map((Func1<String, Bitmap>) s -> {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{bigPicEntity, s}, null, changeQuickRedirect, true, 5618,
                                    new Class[]{BigPicEntity.class, String.class}, Bitmap.class);
                            if (result.isSupported) {
                                return (Bitmap) result.result;
                            }
                            // loadImageSync blocks until the bitmap is ready and stores it in the
                            // loader's caches, which is what later hides the label for this entry.
                            return ImageLoader.getInstance().loadImageSync(bigPicEntity.origin_img_url);
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(bitmap -> {
                                    onBitmapLoaded(bitmap);
                                }, throwable -> onBitmapLoaded(null));
                        NBSActionInstrumentation.onClickEventExit();
                    }

                    private void onBitmapLoaded(Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5617, new Class[]{Bitmap.class}, void.class).isSupported) {
                            return;
                        }
                        if (bitmap == null) {
                            ToastUtil.show((CharSequence) "原图下载失败");
                            return;
                        }
                        ToastUtil.show((CharSequence) "原图下载成功");
                        // Asks the pager to refresh its pages; the fragments are the same
                        // instances, so the change depends on how they react to the refresh.
                        pagerAdapter.notifyDataSetChanged();
                        originalImageText.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            originalImageText.setVisibility(View.GONE);
        }
    }

    /**
     * 计算图片大小，保留两位小数点
     */
    public static String getDataSize(long size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(size)}, null, changeQuickRedirect, true, 5600,
                new Class[]{long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The pattern always prints two decimals and no leading zero, which is harmless because
        // every branch below divides only values of at least 1 unit.
        DecimalFormat decimalFormat = new DecimalFormat("####.00");
        String strSize = "size: error";
        // Example traces: 512 gives "512bytes"; 1536 gives 1536/1024 = 1.5, formatted "1.50KB";
        // 3145728 gives 3 after two divisions, "3.00MB". Sizes of 1073741824 and up fall to the GB
        // branch.
        if (size < 1024) {
            strSize = size + "bytes";
        } else if (size < 1024 * 1024) {
            strSize = decimalFormat.format(((float) size) / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            strSize = decimalFormat.format(((float) size) / 1024 / 1024) + "MB";
        } else {
            strSize = decimalFormat.format(((float) size) / 1024 / 1024 / 1024) + "GB";
        }
        return strSize;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5601, new Class[0], void.class).isSupported) {
            return;
        }
        // Back is passed to the fragment on screen, chosen by the pager's current index, which is
        // also its index in fragments; super.onBackPressed is not called here.
        fragments.get(viewPager.getCurrentItem()).onbackpress();
    }


    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key), event}, this, changeQuickRedirect, false, 5603,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The key is recorded before the default handling, whose result is returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(key, getClass().getName());
        return super.onKeyDown(key, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5602, new Class[0], void.class).isSupported) {
            return;
        }
        // The restart trace brackets only super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5606, new Class[0], void.class).isSupported) {
            return;
        }
        // The resume trace brackets only super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5604, new Class[0], void.class).isSupported) {
            return;
        }
        // The app-state monitor is told the activity started before super.onStart runs, and the
        // start trace ends after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5605, new Class[0], void.class).isSupported) {
            return;
        }
        // The app-state monitor is told the activity stopped before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
