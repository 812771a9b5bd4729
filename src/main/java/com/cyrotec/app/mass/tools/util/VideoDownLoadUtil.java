/*
 * Downloads a video from a URL into the recorded-video folder, one download at a time, through a
 * single shared VideoDownLoadUtil. startDownload sets the downloading flag, replaces downloadTask
 * with a new task and starts it. The nested VideoDownloadListener receives that task's callbacks:
 * it clears the flag on completion or error, logs progress and shows toasts on the UI thread.
 * cancelDownload detaches the listener, cancels the task and clears the flag itself. The
 * downloading flag is the state the public methods share with the listener.
 */
package com.cyrotec.app.mass.tools.util;

import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.mass.tools.common.FileUtils;

import java.io.File;

public class VideoDownLoadUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile VideoDownLoadUtil instance;
    private DownloadTask downloadTask;
    /**
     * Evaluated when the class is loaded, so BaseYMTApp.getApp() must already return the app by
     * then.
     */
    private static final String sdPathPrefix = BaseYMTApp.getApp().getSdPath() + File.separator;

    /**
     * Creates the instance on the first call and returns the same object afterwards; the null
     * check takes no lock.
     */
    public static VideoDownLoadUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5864, new Class[0], VideoDownLoadUtil.class);
        if (result.isSupported) {
            return (VideoDownLoadUtil) result.result;
        }
        if (instance == null) {
            instance = new VideoDownLoadUtil();
        }
        return instance;
    }

    /**
     * Package-visible so the nested listener can reset it when a download ends.
     */
    boolean downloading;

    public void startDownload(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5865, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second call is ignored while a download runs, even for a different url. Only the
        // listener's completed or error callbacks and cancelDownload clear the flag. Pause does
        // not clear it.
        if (downloading) {
            return;
        }
        downloading = true;
        // This folder appears only in the toast text; the file itself is saved to
        // FileUtils.getRecordedVideoPath().
        final String savePath = BaseYMTApp.getApp().getSdPath() + File.separator + "recordedVideos" + File.separator;
        if (downloadTask != null) {
            // Since downloading is false here, any task still held has finished, failed or been
            // cancelled; it is cancelled by id before the field is replaced.
            YmtDownLoad.getInstance().cancelTask(downloadTask.getId());
        }
        downloadTask = YmtDownLoad.getInstance().create(url, 2).setPath(FileUtils.getRecordedVideoPath()).setListener(new VideoDownloadListener(this, savePath));
        downloadTask.startTask();
    }

    public void cancelDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (downloadTask != null) {
            // The listener is detached before cancelling, so the cancel produces no toast; the
            // downloading flag is cleared here instead.
            downloadTask.setListener(null);
            // Only a positive id is passed to cancelTask; otherwise only the listener detach and
            // the flag reset take effect.
            if (downloadTask.getId() > 0) {
                YmtDownLoad.getInstance().cancelTask(downloadTask.getId());
            }
            downloading = false;
        }
    }

    private static class VideoDownloadListener extends FileDownloadListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Back-reference used only to clear downloading from the callbacks.
         */
        final VideoDownLoadUtil downloadUtil;
        final String savePath;

        VideoDownloadListener(VideoDownLoadUtil downloadUtil, final String savePath) {
            this.downloadUtil = downloadUtil;
            this.savePath = savePath;
        }

        @Override
        public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
            if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, changeQuickRedirect, false, 5867, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            this.downloadUtil.downloading = false;
            // The toast goes through the current activity's runOnUiThread, so it is shown on the
            // main thread whatever thread delivers the callback; savePath is the text captured in
            // startDownload.
            BaseYMTApp.getApp().getCurrentActivity().runOnUiThread(() -> showSavedToast(savePath));
            LogUtil.log("视频下载完成");
        }

        private static void showSavedToast(final String savePath) {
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
            this.downloadUtil.downloading = false;
            // Same flag reset and UI-thread posting as completed, so after a failure the next
            // startDownload proceeds.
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
            // The product is computed in long so large files do not overflow int: 30,000,000 bytes
            // times 100 is 3,000,000,000, above the int maximum, and 15,000,000 of 30,000,000 logs
            // 50. A totalBytes of 0 makes the division throw ArithmeticException.
            LogUtil.log((soFarBytes * 100L / totalBytes) + "---视频下载进度");
        }
    }
}
