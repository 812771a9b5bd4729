/*
 * Serves as the single entry point for downloads: create builds a DownloadTask from a url and one
 * of the TYPE constants, which the caller configures and starts, and cancelTask forwards a task id
 * to FileDownloadManager, with an overload that also takes the executor. Each method first offers
 * its call to Robust's PatchProxy.
 */
package com.cyrotec.app.lib.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.lib.download.ymtinternal.manager.FileDownloadManager;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 下载类
 */

public class YmtDownLoad {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private volatile static YmtDownLoad instance = null;

    /**
     * 其他类型的任务
     */
    public final static int TYPE_OTHER = 3;

    /**
     * APK 类型的任务
     */
    public final static int TYPE_APK = 1;
    public static final int TYPE_VIDEO = 2;

    private YmtDownLoad() {
    }

    public static YmtDownLoad getInstance() {
        // A static method, so the proxy gets a null target and the static flag true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3660, new Class[0], YmtDownLoad.class);
        if (proxyResult.isSupported) {
            return (YmtDownLoad) proxyResult.result;
        }
        if (instance == null) {
            synchronized (YmtDownLoad.class) {
                if (instance == null) {
                    instance = new YmtDownLoad();
                }
            }
        }
        return instance;
    }

    /***
     * 创建一个任务
     * @param url 任务下载地址
     * @param  type 类型
     * @return
     */
    public DownloadTask create(String url, int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, new Integer(type)}, this, changeQuickRedirect, false, 3661, new Class[]{String.class, Integer.TYPE}, DownloadTask.class);
        if (proxyResult.isSupported) {
            return (DownloadTask) proxyResult.result;
        }
        // The type is not checked against the constants; any int is stored on the task.
        return new DownloadTask(url, type);
    }

    /**
     * 取消指定id的任务
     * @param id
     */
    public void cancelTask(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 3662, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The id is passed on as given, including 0, which getId returns when a task had no path
        // or url.
        FileDownloadManager.getInstance().cancelTask(id);
    }

    /***
     * 线程池删除当前的id任务
     * @param id
     * @param  host 线程池
     */
    public void cancelTask(int id, ThreadPoolExecutor host) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id), host}, this, changeQuickRedirect, false, 3663, new Class[]{Integer.TYPE, ThreadPoolExecutor.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        FileDownloadManager.getInstance().cancelTask(id, host);
    }

}
