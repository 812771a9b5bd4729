/*
 * Listens to a plugin download whose result is handed to applyPluginDeltaAsync. started records
 * lastCheckTime, and completed and error derive logTimestamp from it and store a value in
 * packageVersionCode. On success, the plugin name, response and both files captured at
 * construction are passed on unchanged. On error, a failure ack with DOWNLOAD_FAIL_TAG is sent and
 * the throwable's message is logged.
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

public class AppUpdateManager$9 extends FileDownloadListener {
    public static ChangeQuickRedirect quickRedirect;
    final AppUpdateManager manager;
    final String pluginName;
    final UpdateAPI.UpdateResponse response;
    final File downloadFile;
    /**
     * downloadFile and pluginFile are only passed on to applyPluginDeltaAsync; this class never
     * reads them.
     */
    final File pluginFile;

    AppUpdateManager$9(AppUpdateManager appUpdateManager, String pluginName, UpdateAPI.UpdateResponse updateResponse, File downloadFile, File pluginFile) {
        this.manager = appUpdateManager;
        this.pluginName = pluginName;
        this.response = updateResponse;
        this.downloadFile = downloadFile;
        this.pluginFile = pluginFile;
    }

    @Override
    public void started(DownloadTask downloadTask) {
        if (PatchProxy.proxy(new Object[]{downloadTask}, this, quickRedirect, false, 11745, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
            return;
        }
        super.started(downloadTask);
        // Writes the same manager field as the other download listeners, so overlapping downloads
        // share one start time.
        this.manager.lastCheckTime = System.currentTimeMillis();
    }

    @Override
    public void progress(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
    }

    @Override
    public void completed(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
        if (PatchProxy.proxy(new Object[]{downloadTask, soFarBytes, totalBytes}, this, quickRedirect, false, 11746, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.manager.lastAckTime = System.currentTimeMillis();
        this.manager.logTimestamp = this.manager.lastAckTime - this.manager.lastCheckTime;
        this.manager.packageVersionCode = soFarBytes - totalBytes;
        this.manager.logTest("\u63d2\u4ef6\u5dee\u5206\u4e0b\u8f7d\u5b8c\u6210");
        // This class sends no success ack; completion leads only to the timing update, a log line
        // and this call.
        this.manager.applyPluginDeltaAsync(this.pluginName, this.response, this.downloadFile, this.pluginFile);
    }

    @Override
    public void error(DownloadTask downloadTask, Throwable throwable, int code) {
        if (PatchProxy.proxy(new Object[]{downloadTask, throwable, code}, this, quickRedirect, false, 11747, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Trace.d("pluginDeltaUpdate down fail", throwable.getMessage(), "com/cyrotec/app/update/manager/AppUpdateManager$9");
        this.manager.lastAckTime = System.currentTimeMillis();
        this.manager.logTimestamp = this.manager.lastAckTime - this.manager.lastCheckTime;
        this.manager.packageVersionCode = code;
        // The elapsed time and error code set just above go into this failure ack.
        UpdateMessageEntity updateMessageEntity = new UpdateMessageEntity(this.manager.DOWNLOAD_FAIL_TAG, this.manager.logTimestamp, 0L);
        this.manager.sendUpdateAck(this.manager.STATUS_FAIL, updateMessageEntity);
        StringBuilder stringBuilder = new StringBuilder().append("pluginDeltaUpdate down fail\uff1a");
        this.manager.logTest(stringBuilder.append(throwable.getMessage()).toString());
    }

    /**
     * Pausing changes no manager state, and progress is ignored as well.
     */
    @Override
    public void paused(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
    }
}
