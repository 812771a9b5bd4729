/*
 * Follows the download of a host delta package for an AppUpdateManager, writing download state and
 * timing into the manager's fields and showing progress or failure in a notification. started
 * records lastCheckTime and sets downloading; completed and error later subtract that time to get
 * logTimestamp. On completion the file's MD5 is compared with the response's patch MD5. A match
 * dismisses the dialog and passes the file to applyHostDelta. A mismatch or a failed hash read
 * sends a failure ack and switches to a full APK download instead. On a download error a failure
 * ack is sent and hostDownloadFailed is called.
 */
package com.cyrotec.app.update.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.mass.util.ZpathMD5Util;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.update.api.UpdateAPI;
import com.cyrotec.app.update.apiEntity.UpdateMessageEntity;
import com.cyrotec.app.util.NetUtil;

import java.io.File;
import java.io.IOException;

public class DeltaDownloadListener extends FileDownloadListener {

    /**
     * Static redirect handle passed to each PatchProxy check below; when a check reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final AppUpdateManager manager;
    final UpdateAPI.UpdateResponse response;
    /**
     * Local target of the delta download; completed hashes it and, if the hash matches, passes it
     * to applyHostDelta.
     */
    final File file;

    DeltaDownloadListener(AppUpdateManager manager, UpdateAPI.UpdateResponse response, File file) {
        this.manager = manager;
        this.response = response;
        this.file = file;
    }

    @Override
    public void started(DownloadTask downloadTask) {
        if (PatchProxy.proxy(new Object[]{downloadTask}, this, changeQuickRedirect, false, 11718, new Class[]{DownloadTask.class}, void.class).isSupported) {
            return;
        }
        super.started(downloadTask);
        // Start time of this download; completed and error subtract it from lastAckTime, e.g. a
        // start at 1000 ms and an ack at 4500 ms give a logTimestamp of 3500.
        manager.lastCheckTime = System.currentTimeMillis();
        manager.downloading = true;
    }

    @Override
    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, changeQuickRedirect, false, 11719,
                new Class[]{DownloadTask.class, int.class, int.class}, void.class).isSupported) {
            return;
        }

        // Progress is shown only when the user started the update by hand or the network type from
        // NetUtil is not 4; otherwise the download runs without a progress notification. The
        // update is posted through mainHandler rather than run on the download callback's thread.
        if (manager.handClickUpdate || NetUtil.getNetworkType(manager.context) != 4) {
            manager.mainHandler.post(() -> showDownloadProgress(response, totalBytes, soFarBytes));
        }
        // Set again on every progress tick, so a tick after paused has cleared the flag marks the
        // download as running again.
        manager.downloading = true;
    }

    /**
     * Static and given plain values, so the posted lambda needs no listener state; the title is
     * built from the host version name in the response.
     */
    private static void showDownloadProgress(UpdateAPI.UpdateResponse response, int totalBytes, int soFarBytes) {
        if (PatchProxy.proxy(new Object[]{response, new Integer(totalBytes), new Integer(soFarBytes)}, null, changeQuickRedirect, true, 11724,
                new Class[]{UpdateAPI.UpdateResponse.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        AppUpdateNotificationMgr.getInstance().showProgressNotification(100, "禾苗新版本下载" + response.getHost_version_name(), "", totalBytes, soFarBytes, "com.cyrotec.app.mass.ACTION_APK_DOWNLOADING");
    }

    @Override
    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
        // Only clears the flag; a pause records no timing, ack or notification.
        manager.downloading = false;
    }

    @Override
    public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(soFarBytes), new Integer(totalBytes)}, this, changeQuickRedirect, false, 11720,
                new Class[]{DownloadTask.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        manager.logTest("主程序差分包下载完成");
        manager.downloading = false;
        manager.lastAckTime = System.currentTimeMillis();
        manager.logTimestamp = manager.lastAckTime - manager.lastCheckTime;
        // Stores the byte difference, which is 0 when every byte arrived, e.g. 5000 of 5000.
        manager.packageVersionCode = soFarBytes - totalBytes;
        try {
            String md5 = ZpathMD5Util.getFileMD5(file);
            // A file that is missing, or a hash that differs from host_patch_md5, rejects the
            // delta; both hashes are written to the ack, the error log and the trace.
            if (!file.exists() || !md5.equals(response.getHost_patch_md5())) {

                manager.sendUpdateAck(manager.STATUS_FAIL, new UpdateMessageEntity(manager.MD5_FAIL_TAG + ":{'down_md5':" + md5 + ", 'res_md5:'" + response.getHost_patch_md5(), manager.logTimestamp, 0L));
                manager.logErrorMessage("apkDeltaUpdate md5 fail:" + manager.MD5_FAIL_TAG + ":{'down_md5':" + md5 + ", 'res_md5:'" + response.getHost_patch_md5());

                Trace.d("apkDeltaUpdate md5 fail", manager.MD5_FAIL_TAG + ":{'down_md5':" + md5 + ", 'res_md5:'" + response.getHost_patch_md5(), "com/cyrotec/app/update/manager/AppUpdateManager$4");
                //差分包md5校验不通过时，下载完整包
                manager.downloadHostApk(response, "update_error");
                // Returning here ensures applyHostDelta is never reached with a file that failed
                // the check.
                return;
            }
        } catch (IOException e) {
            LocalLog.log(e, "com/cyrotec/app/update/manager/AppUpdateManager$4");
            Trace.d("apkDeltaUpdate md5 fetch fail", "", "com/cyrotec/app/update/manager/AppUpdateManager$4");
            manager.logErrorMessage("apkDeltaUpdate md5 fetch fail:" + e.getMessage());
            e.printStackTrace();
            //差分包md5无法校验时，下载完整包
            manager.downloadHostApk(response, "update_error");
            return;
        }
        // Reached only after the hash matched. The dialog is dismissed before the delta is
        // applied.
        DialogHelper.dismissDialog();
        manager.applyHostDelta(file, response);
    }

    @Override
    public void error(DownloadTask task, Throwable e, int soFarBytes) {
        if (PatchProxy.proxy(new Object[]{task, e, new Integer(soFarBytes)}, this, changeQuickRedirect, false, 11721,
                new Class[]{DownloadTask.class, Throwable.class, int.class}, void.class).isSupported) {
            return;
        }
        Trace.d("apkDeltaUpdate down fail", e.getMessage(), "com/cyrotec/app/update/manager/AppUpdateManager$4");
        manager.logErrorMessage("apkDeltaUpdate down fail:" + e.getMessage());
        manager.downloading = false;
        // On error the count of bytes received so far is stored, not a difference.
        manager.packageVersionCode = soFarBytes;

        manager.lastAckTime = System.currentTimeMillis();
        manager.logTimestamp = manager.lastAckTime - manager.lastCheckTime;

        // Same visibility rule as progress: a hand-started update or a network type other than 4.
        if (manager.handClickUpdate || NetUtil.getNetworkType(manager.context) != 4) {
            manager.mainHandler.post(() -> showDownloadError(response));
        }
        manager.sendUpdateAck(manager.STATUS_FAIL, new UpdateMessageEntity(manager.DOWNLOAD_FAIL_TAG, manager.logTimestamp, 0L));
        // No call to downloadHostApk is made from this path; what follows a download error is left
        // to hostDownloadFailed.
        manager.hostDownloadFailed();
    }

    private static void showDownloadError(UpdateAPI.UpdateResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 11723, new Class[]{UpdateAPI.UpdateResponse.class},
                void.class).isSupported) {
            return;
        }
        // Replaces the progress text with a failure message and zero byte counts.
        AppUpdateNotificationMgr.getInstance().showProgressNotification(100, "禾苗新版本下载" + response.getHost_version_name(),
                "下载失败请重试", 0, 0, "com.cyrotec.app.mass.ACTION_APK_DOWNLOAD_ERROR");
    }

    @Override
    public void retry(DownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
        if (PatchProxy.proxy(new Object[]{task, ex, new Integer(retryingTimes), new Integer(soFarBytes)}, this, changeQuickRedirect, false, 11722,
                new Class[]{DownloadTask.class, Throwable.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Adds nothing to the superclass's retry handling.
        super.retry(task, ex, retryingTimes, soFarBytes);
    }
}
