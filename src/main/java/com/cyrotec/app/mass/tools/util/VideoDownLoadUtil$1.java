package com.cyrotec.app.mass.tools.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * This listener reports the download result with toasts and clears the owning util's downloading
 * flag, so startDownload accepts a new url.
 */
public class VideoDownLoadUtil$1 extends FileDownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoDownLoadUtil downloadUtil;
    final String savePath;

    VideoDownLoadUtil$1(VideoDownLoadUtil downloadUtil, final String savePath) {
        this.downloadUtil = downloadUtil;
        this.savePath = savePath;
    }

    @Override
    public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, changeQuickRedirect, false, 5867, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before the toast is posted, so a new download can start even if
        // showing the toast fails.
        this.downloadUtil.downloading = false;
        // ToastUtil is called on the UI thread of the current activity.
        BaseYMTApp.getApp().getCurrentActivity().runOnUiThread(() -> showSavedToast(savePath));
        LogUtil.log("视频下载完成");
    }

    private static void showSavedToast(final String savePath) {
        // These helpers are static, so PatchProxy receives null as the target.
        if (PatchProxy.proxy(new Object[]{savePath}, null, changeQuickRedirect, true, 5873, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show((CharSequence) ("视频已保存至 " + savePath + " 文件夹"));
    }

    @Override
    public void error(DownloadTask task, Throwable e, int soFarBytes) {
        if (PatchProxy.proxy(new Object[]{task, e, new Integer(soFarBytes)}, this, changeQuickRedirect, false, 5868, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An error also clears the flag, so the same url can be retried.
        this.downloadUtil.downloading = false;
        BaseYMTApp.getApp().getCurrentActivity().runOnUiThread(() -> showErrorToast());
        LogUtil.log("视频下载错误");
    }

    private static void showErrorToast() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5872, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show((CharSequence) "视频下载错误");
    }

    @Override
    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, changeQuickRedirect, false, 5869, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The downloading flag stays set here, so startDownload keeps returning early until
        // completed or error arrives or cancelDownload runs.
        BaseYMTApp.getApp().getCurrentActivity().runOnUiThread(() -> showPausedToast());
        LogUtil.log("视频下载暂停");
    }

    private static void showPausedToast() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil.show((CharSequence) "视频暂停下载");
    }

    @Override
    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, changeQuickRedirect, false, 5870, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Integer percent. For example, 512 of 2048 bytes logs 25.
        LogUtil.log((soFarBytes * 100L / totalBytes) + "---视频下载进度");
    }
}
