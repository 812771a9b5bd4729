/*
 * Configures Glide's caches and routes its URL loading through OkHttp. applyOptions sizes the
 * in-memory resource cache and the bitmap pool from MemorySizeCalculator and puts a 100 MB disk
 * cache under the SD path. registerComponents then makes OkHttpUrlLoader.Factory the loader from
 * GlideUrl to InputStream, so network images use that factory's shared client, its traffic
 * counting and its Accept header.
 */
package com.cyrotec.app.imageloadder.okhttp;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;

import java.io.File;
import java.io.InputStream;

public class OkHttpGlideModule implements GlideModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, builder}, this, changeQuickRedirect, false, 3227, new Class[]{Context.class, GlideBuilder.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        int memoryCacheSize;
        int bitmapPoolSize;
        // 1024 * 1024 * 100 = 104857600 bytes.
        int diskCacheSize = 1024 * 1024 * 100;
        // The calculator derives both sizes from the device's memory class and screen size, so
        // they differ from device to device.
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        memoryCacheSize = calculator.getMemoryCacheSize();
        bitmapPoolSize = calculator.getBitmapPoolSize();

        builder.setMemoryCache(new LruResourceCache(memoryCacheSize))
                .setBitmapPool(new LruBitmapPool(bitmapPoolSize));

        // The directory is created up front; it is separate from the glideNetCache used by
        // OkHttpUrlLoader, so Glide's disk cache and OkHttp's HTTP cache are kept apart, each up
        // to 100 MB.
        String downloadDirectoryPath = BaseYMTApp.getApp().getSdPath() + "/glideCache";
        File file = new File(downloadDirectoryPath);
        if (!file.exists()) {
            file.mkdirs();//创建多级目录
        }
        builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath, diskCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, glide}, this, changeQuickRedirect, false, 3228, new Class[]{Context.class, Glide.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        glide.register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory());
    }
}
