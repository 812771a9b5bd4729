/*
 * Full-screen pager that shows a list of images and videos passed in as JSON through the launching
 * Intent, with a save button and an on-demand download of the original-resolution image. onCreate
 * parses the extras, builds one zoom fragment per entry in the same order, and wires the pager,
 * the save button and the back button. After that, onPageSelected and updateOriginalButton keep
 * both buttons in step with the page on screen. Saving goes through requestPermissions, whose
 * numeric result picks either an RxJava chain that copies a disk-cached image into the album or a
 * video download. The bigPics and fragments lists are shared by index across the adapter, the
 * listeners and onBackPressed.
 */
package com.cyrotec.app.mass.tools.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.entity.BigPicEntity;
import com.cyrotec.app.mass.tools.fragment.ZoomImageFragment;
import com.cyrotec.app.mass.tools.fragment.ZoomVideoFragment;
import com.cyrotec.app.mass.tools.fragment.ZoomViewFragment;
import com.cyrotec.app.mass.tools.util.VideoDownLoadUtil;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.stat.pageevent.YmtFragmentPagerAdapter;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.utils.InsertImageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@PageName("查看大图页")
public class MediaPreviewActivity extends YmtComponentActivity {

    /**
     * Robust hot-patch hook consulted by the PatchProxy.proxy guard at the top of most methods;
     * when a patch claims the call, the guarded method returns the patched result and skips its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    ViewPager viewPager;

    private ImageView backButton;

    TextView originalButton;

    /**
     * Read from the boolean "saveable" extra, default false; while false the save button stays
     * hidden on every page, whatever the entry type.
     */
    boolean saveable = false;

    /**
     * Replaced in onCreate by the parsed list; fragments is then filled in the same order, so
     * index i in the pager, bigPics and fragments always refers to the same entry.
     */
    List<BigPicEntity> bigPics = new ArrayList<>();
    List<ZoomViewFragment> fragments = new ArrayList<>();

    YmtFragmentPagerAdapter pagerAdapter;

    private Drawable placeholderDrawable = new ColorDrawable(Color.BLACK);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a patch takes over this call, everything below is skipped, including super.onCreate
        // and the tracing start.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5286, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Both the window and the decor view get transparent backgrounds, so only the layout's own
        // content is drawn behind the pages.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_full_screen_image);
        viewPager = findViewById(R.id.view_pager);
        final ImageView view = findViewById(R.id.iv_save_btn);
        originalButton = findViewById(R.id.originButton);
        backButton = (ImageView) findViewById(R.id.back_button);

        // The entries arrive as one JSON array string under "bigPics" and are decoded into
        // BigPicEntity objects.
        bigPics = JsonHelper.jsonToList(getIntent().getStringExtra("bigPics"), BigPicEntity[].class);

        int currentPosition = 0;
        try {
            // The start index is sent as a string, not an int extra; a missing extra makes
            // parseInt(null) throw NumberFormatException, as does text such as "abc", and in both
            // cases the index stays 0.
            currentPosition = Integer.parseInt(getIntent().getStringExtra("currentPosition"));
        }catch(NumberFormatException e){
            LocalLog.log(e, "com/ymt360/app/mass/tools/activity/MediaPreviewActivity");
        }
        saveable = getIntent().getBooleanExtra("saveable", false);
        // With nothing to show the screen closes at once; activityCreateEndIns is still called
        // before returning so the trace started above is closed.
        if (null == bigPics || bigPics.size() == 0) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Here, as in onPageSelected, the save button shows for any type other than 1.
        if (saveable && bigPics.get(currentPosition).file_type != 1) {
            findViewById(R.id.iv_save_btn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_save_btn).setVisibility(View.GONE);
        }
        // Sets the original-image button for the start page, because the page listener added below
        // is not attached yet when setCurrentItem runs.
        updateOriginalButton(bigPics.get(currentPosition));
        // One fragment per entry: entries with file_type 1 get a ZoomVideoFragment, all others a
        // ZoomImageFragment, and each receives its entry under the "big_pic" argument key.
        for (int i = 0; i < bigPics.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("big_pic", bigPics.get(i));

            if (bigPics.get(i).file_type == 1) {
                ZoomViewFragment fragment = new ZoomVideoFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else {
                ZoomViewFragment fragment = new ZoomImageFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }

        }

        // The handler only records the click through the instrumentation hooks and the local log.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5296, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/mass/tools/activity/MediaPreviewActivity$1");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The adapter hands out the prebuilt fragments instead of creating them, so
        // getItem(position) and getCount() follow the fragments list exactly.
        pagerAdapter = new YmtFragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5297, new Class[]{Integer.TYPE}, Fragment.class);
                if (result.isSupported) {
                    return (Fragment) result.result;
                }

                return fragments.get(position);
            }

            @Override
            public int getCount() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5298, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }

                return fragments.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The listener is added after this call, so no onPageSelected fires for the start page;
        // onCreate has already set the save and original buttons for it.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5299, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Same visibility rule as in onCreate; view is the save button captured as a final
                // local so the anonymous listener can reach it.
                if (saveable && bigPics.get(position).file_type != 1) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }

                updateOriginalButton(bigPics.get(position));
                // Each selected page reports the displayed image url as a "source" event under
                // "ymt_image".
                StatServiceUtil.trackEvent("ymt_image", "source", bigPics.get(position).img_url);

                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5300, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/MediaPreviewActivity$4");
                // Reads the page at click time, so the save applies to whatever entry is on
                // screen; an entry with file_type 1 asks for permission as a video, and the
                // resulting code is routed to handleSaveResult.
                requestPermissions(bigPics.get(viewPager.getCurrentItem()).file_type == 1, integer -> handleSaveResult(integer));
                NBSActionInstrumentation.onClickEventExit();
            }

            private void handleSaveResult(Integer permissionResult) {
                if (PatchProxy.proxy(new Object[]{permissionResult}, this, changeQuickRedirect, false, 5301, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The codes come from requestPermissions and combine media kind with outcome; a
                // code outside the four known values does nothing.
                switch (permissionResult) {
                    case PERMISSION_IMAGE_GRANTED:
                        // The three map steps run on the io scheduler, choosing the url, finding
                        // its disk-cache file and copying it into the album; the result or any
                        // thrown error is delivered on the main thread to notifyAlbum or
                        // showSaveError.
                        Observable.just(bigPics.get(viewPager.getCurrentItem()))
                                .subscribeOn(Schedulers.io())
                                .map(entity -> getSaveSource(entity))
                                .map(s -> getCachedFile(s))
                                .map(file -> copyToAlbum(file))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        file -> notifyAlbum(file),
                                        e -> showSaveError(e)
                                );
                        break;
                    case PERMISSION_VIDEO_GRANTED:
                        // Videos are not copied from the cache; the url is handed to
                        // VideoDownLoadUtil, which does the download itself.
                        String videoUrl = bigPics.get(viewPager.getCurrentItem()).video_url;
                        VideoDownLoadUtil.getInstance().startDownload(videoUrl);
                        break;
                    case PERMISSION_VIDEO_DENIED:
                        ToastUtil.show("保存视频失败");
                        break;
                    case PERMISSION_IMAGE_DENIED:
                        ToastUtil.show("保存图片失败");
                        break;
                    default:
                        break;
                }
            }

            // Prefers the original image when it is already in the disk cache
            private String getSaveSource(BigPicEntity entity) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 5306, new Class[]{BigPicEntity.class}, String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }

                // An origin_img_size of zero or less means there is no original to look for; for
                // example size 0 returns img_url without touching the cache, while size 2048 with
                // the original already cached returns origin_img_url.
                if (entity.origin_img_size > 0) {
                    File cachedOrigin = ImageLoader.getInstance().getDiskCache().get(entity.origin_img_url);
                    if (cachedOrigin != null && cachedOrigin.exists()) {
                        return entity.origin_img_url;
                    }
                }
                return entity.img_url;
            }

            private File getCachedFile(String s) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 5305, new Class[]{String.class}, File.class);
                if (result.isSupported) {
                    return (File) result.result;
                }

                // Only images that ImageLoader has already written to its disk cache can be saved
                // this way; nothing is fetched over the network here.
                return ImageLoader.getInstance().getDiskCache().get(s);
            }

            private File copyToAlbum(File file) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 5304, new Class[]{File.class}, File.class);
                if (result.isSupported) {
                    return (File) result.result;
                }

                // The checked FileNotFoundException cannot leave a map function as is, so it is
                // wrapped in a RuntimeException; RxJava then passes it to the error handler, which
                // shows the failure toast.
                try {
                    return InsertImageUtil.insertImage(MediaPreviewActivity.this, file);
                } catch (FileNotFoundException e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/tools/activity/MediaPreviewActivity$4");
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }

            private void notifyAlbum(File file) {
                if (PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 5303, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A null result shows the failure toast; otherwise a media-scanner broadcast for
                // the new file lets the gallery pick it up before success is reported.
                if (file != null) {
                    Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scan.setData(Uri.fromFile(file));
                    BaseYMTApp.getContext().sendBroadcast(scan);
                    ToastUtil.show("图片已保存到相册");
                } else {
                    ToastUtil.show("保存图片失败");
                }
            }

            private void showSaveError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 5302, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }

                ToastUtil.show("保存图片失败");
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Result codes passed to the callback of requestPermissions: the media kind (video or image)
     * times the outcome (granted or denied) gives the four values.
     */
    private static final int PERMISSION_VIDEO_GRANTED = 1;
    private static final int PERMISSION_IMAGE_GRANTED = 2;
    private static final int PERMISSION_VIDEO_DENIED = 3;
    private static final int PERMISSION_IMAGE_DENIED = 4;

    /**
     * Requests both external-storage permissions with a tip worded for videos or images; granting
     * reports the matching GRANTED code and cancelling the matching DENIED code, while ymt2Menu
     * reports nothing, and a null callback receives nothing either way.
     */
    public static void requestPermissions(boolean isVideo, Action1<Integer> callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVideo ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 5287, new Class[]{Boolean.TYPE, Action1.class}, Void.TYPE).isSupported) {
            return;
        }

        PermissionPluglnUtil.getInstance().setTip("请在“权限”设置中开启读写权限，您才可以" + (isVideo ? "保存视频。" : "保存图片。")).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).request(new PermissionPluglnUtil.PermissionCallback() {
            @Override
            public void ymtGanted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5307, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (callback != null) {
                    callback.call(isVideo ? PERMISSION_VIDEO_GRANTED : PERMISSION_IMAGE_GRANTED);
                }

            }

            @Override
            public void ymt2Menu() {
            }

            @Override
            public void ymtCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5308, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (callback != null) {
                    callback.call(isVideo ? PERMISSION_VIDEO_DENIED : PERMISSION_IMAGE_DENIED);
                }
            }
        });
    }

    /**
     * Shows the button only when the entry is not the user's own, has an original size above zero
     * and that original is not yet in the disk cache; in every other case it is hidden.
     */
    final void updateOriginalButton(final BigPicEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5288, new Class[]{BigPicEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        if (entity.isMine || entity.origin_img_size <= 0) {
            originalButton.setVisibility(View.GONE);
        } else {
            final File exist = ImageLoader.getInstance().getDiskCache().get(entity.origin_img_url);
            if (exist == null || !exist.exists()) {

                originalButton.setVisibility(View.VISIBLE);
                // The label carries the formatted size, e.g. an origin_img_size of 1536 gives
                // "1.50KB" from getDataSize.
                originalButton.setText("查看原图（" + getDataSize(entity.origin_img_size) + ")");
                // Each call installs a new listener bound to this entity, so a click always
                // downloads the original of the page that last updated the button.
                originalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5309, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/MediaPreviewActivity$6");
                        ToastUtil.show("下载中");

                        // The download runs on the io scheduler and the result is handled on the
                        // main thread, where views may be changed.
                        Observable.just(entity.origin_img_url)
                                .subscribeOn(Schedulers.io())
                                .map(s -> fetchOriginalBitmap(entity, s))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(bitmap -> onOriginalLoaded(bitmap));
                        NBSActionInstrumentation.onClickEventExit();
                    }

                    private Bitmap fetchOriginalBitmap(BigPicEntity entity, String s) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, s}, null, changeQuickRedirect, true, 5311, new Class[]{BigPicEntity.class, String.class}, Bitmap.class);
                        if (result.isSupported) {
                            return (Bitmap) result.result;
                        }

                        // Reads entity.origin_img_url, the same value the chain was started with,
                        // so the s argument only mirrors it; a failed load yields a null bitmap.
                        return ImageLoader.getInstance().loadImageSync(entity.origin_img_url);
                    }

                    private void onOriginalLoaded(Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5310, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // A null bitmap leaves the button visible, so the user can try the
                        // download again.
                        if (bitmap == null) {
                            ToastUtil.show("原图下载失败");
                            return;
                        }
                        ToastUtil.show("原图下载成功");
                        // The original is now in the loader's cache; the adapter is asked to
                        // refresh its pages and the button is hidden because there is nothing left
                        // to fetch.
                        pagerAdapter.notifyDataSetChanged();
                        originalButton.setVisibility(View.GONE);
                    }
                });

            } else {
                originalButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats a byte count using 1024-based steps; for example 500 gives "500bytes", 1536 gives
     * 1.5 and so "1.50KB", and 3145728 gives "3.00MB".
     */
    public static String getDataSize(long size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(size)}, null, changeQuickRedirect, true, 5289, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The pattern always prints two decimal places and drops grouping separators; every branch
        // that uses it divides down to a value of at least 1, so no leading-dot result such as
        // ".50" can appear.
        DecimalFormat formater = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "bytes";
        } else if (size < 1024 * 1024) {
            float kbSize = size / 1024f;
            return formater.format(kbSize) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            float mbSize = size / 1024f / 1024f;
            return formater.format(mbSize) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            float gbSize = size / 1024f / 1024f / 1024f;
            return formater.format(gbSize) + "GB";
        } else {
            // Sizes of 1024 GB and more, and nothing else, reach this text.
            return "size: error";
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5290, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Back handling is passed to the fragment of the current page, which relies on fragments
        // being indexed like the pager.
        fragments.get(viewPager.getCurrentItem()).onbackpress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5292, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Key presses are reported to the instrumentation before the normal handling decides the
        // return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5291, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The restart, resume and start overrides each wrap the super call between an
        // instrumentation begin and end call named after this class.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5295, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5293, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5294, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Tells the application state monitor that this screen stopped before the normal stop
        // handling runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
