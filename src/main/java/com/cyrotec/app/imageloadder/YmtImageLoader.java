/*
 * Sets up the two image libraries the app uses, Glide and Universal Image Loader, behind one
 * lazily created singleton, and clears their memory caches on request. init touches Glide on the
 * calling thread, then hands Universal Image Loader setup to a background executor, so that setup
 * may finish after init returns. Every method first asks PatchProxy, and when its result
 * isSupported, that result or an early return replaces the body. Both the setup and trimMemory
 * check isInited, since setup is asynchronous.
 */
package com.cyrotec.app.imageloadder;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.imageloadder.download.YMTImageDownloader;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.mass.manager.MemoryManager;
import com.cyrotec.app.persistence.StorageManager;

import java.io.File;

public class YmtImageLoader {


    private static volatile YmtImageLoader instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static YmtImageLoader getInstance() {
        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3219, new Class[]{}, YmtImageLoader.class);
        if (proxy.isSupported) {
            return (YmtImageLoader) proxy.result;
        }
        if (instance == null) {
            synchronized (YmtImageLoader.class) {
                if(instance == null){
                    instance = new YmtImageLoader();
                }
            }
        }
        return instance;
    }

    public void init(){
        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3220, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        initGlide();
        initImageLoader();
    }

    private void initGlide(){
        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3221, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Called only for its side effect on the app context; the returned request manager is
        // dropped.
        Glide.with(BaseYMTApp.getApp());

    }

    private void initImageLoader(){
        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3222, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // This check only avoids scheduling needless work; initImageLoaderConfig checks again
        // because another call may finish setup before this task runs.
        if (!ImageLoader.getInstance().isInited()) {
            YMTExecutors.getBackgroundExecutor().execute(() -> {
                initImageLoaderConfig();
            });
        }
    }

    private static void initImageLoaderConfig() {
        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3224, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        LogUtil.info("初始化图片加载库配置");
        if (!ImageLoader.getInstance().isInited()) {
            // Defaults for every display: cache in memory and on disk, decode as RGB_565 (two
            // bytes per pixel) and scale with EXACTLY.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new SimpleBitmapDisplayer())
                    .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();

            // The memory cache limit is a fifth of MemoryManager.getMaxMemory() cast to int, e.g.
            // 268435456 gives 53687091; the disk cache has no size limit and sits at diskCacheDir
            // under the storage root; downloads go through YMTImageDownloader so their traffic is
            // counted.
            ImageLoaderConfiguration mImageLoaderConfig = new ImageLoaderConfiguration.Builder(BaseYMTApp.getApp())
                    .memoryCache(new UsingFreqLimitedMemoryCache((int) (MemoryManager.getMaxMemory() / 5)))
                    .diskCache(new UnlimitedDiskCache(new File(StorageManager.getInstance().getRootDir(), ImageConstants.diskCacheDir))).defaultDisplayImageOptions(defaultOptions)
                    .imageDownloader(new YMTImageDownloader(BaseYMTApp.getApp())).build();

            ImageLoader.getInstance().init(mImageLoaderConfig);
        }


    }

    public void trimMemory(int level) {
        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{level}, this, changeQuickRedirect, false, 3223, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Glide is trimmed by the given level, but Universal Image Loader's memory cache is
        // cleared completely whatever the level; the isInited check skips it while background
        // setup is still pending.
        Glide.get(BaseYMTApp.getApp()).trimMemory(level);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
