/*
 * Listens to a full plugin download and hands the finished file to the manager. started records
 * lastCheckTime; completed and error derive logTimestamp from it and store a value in
 * packageVersionCode. On success, finishPluginFullUpdate receives the plugin name, response and
 * both files captured at construction. On error, a failure ack is sent and logged. Unlike the host
 * APK listener, it never sets downloading, shows no notifications and does no MD5 check itself.
 */
package com.cyrotec.app.update.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.update.api.UpdateAPI;
import com.cyrotec.app.update.apiEntity.UpdateMessageEntity;

import java.io.File;

public class AppUpdateManager$6 extends FileDownloadListener {
    public static ChangeQuickRedirect quickRedirect;
    final AppUpdateManager manager;
    final String pluginName;
    final UpdateAPI.UpdateResponse response;
    /**
     * downloadFile and pluginFile are only passed on to finishPluginFullUpdate; this class never
     * reads them.
     */
    final File downloadFile;
    final File pluginFile;

    AppUpdateManager$6(AppUpdateManager appUpdateManager, String pluginName, UpdateAPI.UpdateResponse updateResponse, File downloadFile, File pluginFile) {
        this.manager = appUpdateManager;
        this.pluginName = pluginName;
        this.response = updateResponse;
        this.downloadFile = downloadFile;
        this.pluginFile = pluginFile;
    }

    @Override
    public void started(DownloadTask downloadTask) {
        if (PatchProxy.proxy(new Object[]{downloadTask}, this, quickRedirect, false, 11733, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
            return;
        }
        super.started(downloadTask);
        // This manager field is also written by the other download listeners, so logTimestamp
        // measures from the most recent started call of any of them.
        this.manager.lastCheckTime = System.currentTimeMillis();
    }

    @Override
    public void completed(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
        if (PatchProxy.proxy(new Object[]{downloadTask, soFarBytes, totalBytes}, this, quickRedirect, false, 11734, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.manager.lastAckTime = System.currentTimeMillis();
        this.manager.logTimestamp = this.manager.lastAckTime - this.manager.lastCheckTime;
        this.manager.packageVersionCode = soFarBytes - totalBytes;
        this.manager.logTest("\u63d2\u4ef6\u5168\u91cf\u4e0b\u8f7d\u5b8c\u6210");
        // This class sends no success ack; completion leads only to the timing update, a log line
        // and this call.
        this.manager.finishPluginFullUpdate(this.pluginName, this.response, this.downloadFile, this.pluginFile);
    }

    @Override
    public void progress(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
    }

    /**
     * progress and paused are empty, so this listener reacts only to start, completion and error.
     */
    @Override
    public void error(DownloadTask downloadTask, Throwable throwable, int code) {
        if (PatchProxy.proxy(new Object[]{downloadTask, throwable, code}, this, quickRedirect, false, 11735, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.manager.lastAckTime = System.currentTimeMillis();
        this.manager.logTimestamp = this.manager.lastAckTime - this.manager.lastCheckTime;
        this.manager.packageVersionCode = code;
        UpdateMessageEntity updateMessageEntity = new UpdateMessageEntity(this.manager.DOWNLOAD_FAIL_TAG, this.manager.logTimestamp, 0L);
        // Failure handling is limited to the ack and two log calls; nothing here retries the
        // download or removes the files.
        this.manager.sendUpdateAck(this.manager.STATUS_FAIL, updateMessageEntity);
        Trace.d("pluginUpdateAll down fail", throwable.getMessage(), "com/cyrotec/app/update/manager/AppUpdateManager$6");
        this.manager.logErrorMessage("\u5168\u91cf\u4e0b\u8f7d\u5931\u8d25");
    }

    @Override
    public void paused(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
    }
}
