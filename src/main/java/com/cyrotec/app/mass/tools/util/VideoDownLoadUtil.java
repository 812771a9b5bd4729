package com.cyrotec.app.mass.tools.util;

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
     * Computed once when the class loads.
     */
    private static final String sdPathPrefix = BaseYMTApp.getApp().getSdPath() + File.separator;

    public static VideoDownLoadUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5864, new Class[0], VideoDownLoadUtil.class);
        if (result.isSupported) {
            return (VideoDownLoadUtil) result.result;
        }
        // The instance is created on the first call.
        if (instance == null) {
            instance = new VideoDownLoadUtil();
        }
        return instance;
    }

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
        // savePath only feeds the toast text. The file itself is written to
        // FileUtils.getRecordedVideoPath().
        final String savePath = BaseYMTApp.getApp().getSdPath() + File.separator + "recordedVideos" + File.separator;
        if (downloadTask != null) {
            YmtDownLoad.getInstance().cancelTask(downloadTask.getId());
        }
        downloadTask = YmtDownLoad.getInstance().create(url, 2).setPath(FileUtils.getRecordedVideoPath()).setListener(new VideoDownLoadUtil$1(this, savePath));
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
            // Only tasks with a positive id are passed to cancelTask.
            if (downloadTask.getId() > 0) {
                YmtDownLoad.getInstance().cancelTask(downloadTask.getId());
            }
            downloading = false;
        }
    }
}
