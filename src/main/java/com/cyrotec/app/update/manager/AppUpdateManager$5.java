/*
 * Listens to the download of the full host APK for one update response and updates
 * AppUpdateManager state from each callback. started and progress set downloading to true and
 * record lastCheckTime; completed and error clear the flag, store logTimestamp as the time since
 * lastCheckTime, and send a success or failure ack. On completion the file's MD5 must match the
 * response before the APK is marked as downloaded and an install prompt is posted. Notifications
 * go through mainHandler only when the update was started by hand or the network type is not 4.
 */
package com.cyrotec.app.update.manager;

import android.os.Handler;
import android.text.TextUtils;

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

import java.io.IOException;

public class AppUpdateManager$5 extends FileDownloadListener {
    /**
     * Used by the hot-patch library. When a patch is loaded, a PatchProxy.proxy call below can
     * report isSupported, and the rest of that method body is then skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    final AppUpdateManager manager;
    /**
     * The server reply that started this download. It supplies the expected MD5 and the version
     * name shown in every notification.
     */
    final UpdateAPI.UpdateResponse response;

    AppUpdateManager$5(AppUpdateManager appUpdateManager, UpdateAPI.UpdateResponse response) {
        this.manager = appUpdateManager;
        this.response = response;
    }

    @Override
    public void started(DownloadTask downloadTask) {
        if (PatchProxy.proxy(new Object[]{downloadTask}, this, quickRedirect, false, 11725, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
            return;
        }
        super.started(downloadTask);
        // Records when the download started. completed and error subtract it from lastAckTime to
        // get logTimestamp, so a wrong value here skews every ack this listener sends.
        this.manager.lastCheckTime = System.currentTimeMillis();
        this.manager.downloading = true;
    }

    @Override
    public void progress(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
        if (PatchProxy.proxy(new Object[]{downloadTask, soFarBytes, totalBytes}, this, quickRedirect, false, 11726, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Progress is shown only when the user asked for the update or the network type is
        // anything other than 4. Otherwise the download runs with no visible progress.
        if (this.manager.handClickUpdate || NetUtil.getNetworkType(this.manager.context) != 4) {
            UpdateAPI.UpdateResponse updateResponse = this.response;
            // Posting to mainHandler runs the notification work on that handler's thread, whatever
            // thread delivers the download callback.
            this.manager.mainHandler.post(() -> {
                AppUpdateManager$5.showProgressNotification(updateResponse, totalBytes, soFarBytes);
            });
        }
        // Set again on every progress tick, so the flag reads true for the whole time progress
        // keeps arriving.
        this.manager.downloading = true;
    }

    /**
     * Builds the title from a fixed prefix plus the host version name, then shows it with the
     * current byte counts. All three notification helpers in this class pass id 100.
     */
    private static void showProgressNotification(UpdateAPI.UpdateResponse response, int totalBytes, int soFarBytes) {
        if (PatchProxy.proxy(new Object[]{response, totalBytes, soFarBytes}, null, quickRedirect, true, 11732, new Class[]{UpdateAPI.UpdateResponse.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AppUpdateNotificationMgr appUpdateNotificationMgr = AppUpdateNotificationMgr.getInstance();
        StringBuilder stringBuilder = new StringBuilder().append("\u793a\u4f8b\u65b0\u7248\u672c\u4e0b\u8f7d");
        // TextUtils.isEmpty is true for both null and "", so a missing version name appends
        // nothing instead of the text "null".
        Object versionName = TextUtils.isEmpty(response.getHost_version_name()) ? "" : response.getHost_version_name();
        appUpdateNotificationMgr.showNotification(100, stringBuilder.append(versionName).toString(), "", totalBytes, soFarBytes, "com.cyrotec.app.mass.ACTION_APK_DOWNLOADING");
    }

    @Override
    public void completed(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
        if (PatchProxy.proxy(new Object[]{downloadTask, soFarBytes, totalBytes}, this, quickRedirect, false, 11727, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.manager.logTest("\u4e0b\u8f7d\u5b8c\u6210\uff0c\u5f00\u59cb\u6821\u9a8c");
        // Cleared before the MD5 check, so downloading is false on the failure, exception and
        // success paths alike.
        this.manager.downloading = false;
        this.manager.lastAckTime = System.currentTimeMillis();
        // Elapsed download time in milliseconds. For example, a start at 1,000 and a completion at
        // 6,500 give 5,500, which every ack below carries.
        this.manager.logTimestamp = this.manager.lastAckTime - this.manager.lastCheckTime;
        this.manager.packageVersionCode = soFarBytes - totalBytes;
        try {
            // Reads and hashes the downloaded file. If reading throws IOException, control jumps
            // to the catch block and the comparison never runs.
            String fileMd5 = ZpathMD5Util.getFileMD5(this.manager.hostApkFile);
            // The APK is accepted only if it exists and its MD5 equals getHost_md5. On a mismatch,
            // a failure ack carrying both hashes is sent and logged, and the method returns
            // without marking the APK or prompting an install.
            if (!this.manager.hostApkFile.exists() || !fileMd5.equals(this.response.getHost_md5())) {
                UpdateMessageEntity updateMessageEntity = new UpdateMessageEntity(this.manager.MD5_FAIL_TAG + ":{'down_md5':" + fileMd5 + ", 'res_md5:'" + this.response.getHost_md5(), this.manager.logTimestamp, 0L);
                this.manager.sendUpdateAck(this.manager.STATUS_FAIL, updateMessageEntity);
                Trace.d("apkAllUpdate md5 fail", this.manager.MD5_FAIL_TAG + ":{'down_md5':" + fileMd5 + ", 'res_md5:'" + this.response.getHost_md5(), "com/cyrotec/app/update/manager/AppUpdateManager$5");
                StringBuilder stringBuilder = new StringBuilder().append("apkAllUpdate md5 fail:");
                stringBuilder.append(this.manager.MD5_FAIL_TAG).append(":{'down_md5':").append(fileMd5).append(", 'res_md5:'");
                stringBuilder.append(this.response.getHost_md5());
                this.manager.logErrorMessage(stringBuilder.toString());
                return;
            }
        } catch (IOException exception) {
            LocalLog.log(exception, "com/cyrotec/app/update/manager/AppUpdateManager$5");
            Trace.d("apkAllUpdate md5 fetch fail", "", "com/cyrotec/app/update/manager/AppUpdateManager$5");
            this.manager.logErrorMessage("apkAllUpdate md5 fetch fail:" + exception.getMessage());
            exception.printStackTrace();
            // When the hash cannot be read, the ack carries only MD5_FAIL_TAG, because there is no
            // downloaded hash to report.
            UpdateMessageEntity updateMessageEntity = new UpdateMessageEntity(this.manager.MD5_FAIL_TAG, this.manager.logTimestamp, 0L);
            this.manager.sendUpdateAck(this.manager.STATUS_FAIL, updateMessageEntity);
            this.manager.hostDownloadFailed();
            return;
        }
        // Reached only after the MD5 matched, so dialogs are dismissed only for a verified APK.
        DialogHelper.dismissAllDialogs();
        this.manager.hostApkDownloaded = true;
        // Stores the verified hash from the response as the last successful MD5.
        this.manager.setLastPatchSuccessMd5(this.response.getHost_md5());
        if (this.manager.handClickUpdate || NetUtil.getNetworkType(this.manager.context) != 4) {
            UpdateAPI.UpdateResponse updateResponse = this.response;
            this.manager.mainHandler.post(() -> AppUpdateManager$5.showDownloadSuccessNotification(updateResponse));
        }
        // Unlike the notification above, the install hint is always posted. Both posts go to the
        // same handler in order, so the notification work runs before the hint.
        this.manager.mainHandler.post(() -> this.hintInstallApk());
        // An empty message plus the elapsed time forms the success ack, sent after both posts are
        // queued.
        UpdateMessageEntity updateMessageEntity = new UpdateMessageEntity("", this.manager.logTimestamp, 0L);
        this.manager.sendUpdateAck(this.manager.STATUS_SUCCESS, updateMessageEntity);
    }

    /**
     * Uses the same title as the progress notification, adds a fixed completion text, and passes
     * zero byte counts with the download-success action.
     */
    private static void showDownloadSuccessNotification(UpdateAPI.UpdateResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, null, quickRedirect, true, 11731, new Class[]{UpdateAPI.UpdateResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        AppUpdateNotificationMgr appUpdateNotificationMgr = AppUpdateNotificationMgr.getInstance();
        StringBuilder stringBuilder = new StringBuilder().append("\u793a\u4f8b\u65b0\u7248\u672c\u4e0b\u8f7d");
        Object versionName = TextUtils.isEmpty(response.getHost_version_name()) ? "" : response.getHost_version_name();
        appUpdateNotificationMgr.showNotification(100, stringBuilder.append(versionName).toString(), "\u4e0b\u8f7d\u5df2\u5b8c\u6210\u8bf7\u70b9\u51fb\u5b89\u88c5", 0, 0, "com.cyrotec.app.mass.ACTION_APK_DOWNLOAD_SUCCESS");
    }

    /**
     * An instance method so the lambda posted in completed can reach manager. It only forwards to
     * doHintInstallApk.
     */
    private void hintInstallApk() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.manager.doHintInstallApk();
    }

    @Override
    public void error(DownloadTask downloadTask, Throwable throwable, int code) {
        if (PatchProxy.proxy(new Object[]{downloadTask, throwable, code}, this, quickRedirect, false, 11728, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Trace.d("apkAllUpdate down fail", throwable.getMessage(), "com/cyrotec/app/update/manager/AppUpdateManager$5");
        this.manager.logErrorMessage("apkAllUpdate down fail:" + throwable.getMessage());
        this.manager.downloading = false;
        this.manager.lastAckTime = System.currentTimeMillis();
        this.manager.logTimestamp = this.manager.lastAckTime - this.manager.lastCheckTime;
        // On failure, the downloader's error code is stored in packageVersionCode in place of a
        // byte figure.
        this.manager.packageVersionCode = code;
        UpdateMessageEntity updateMessageEntity = new UpdateMessageEntity(this.manager.DOWNLOAD_FAIL_TAG, this.manager.logTimestamp, 0L);
        this.manager.sendUpdateAck(this.manager.STATUS_FAIL, updateMessageEntity);
        // Follows the same visibility rule as progress: the error notification appears only for
        // hand-started updates or when the network type is not 4.
        if (this.manager.handClickUpdate || NetUtil.getNetworkType(this.manager.context) != 4) {
            UpdateAPI.UpdateResponse updateResponse = this.response;
            this.manager.mainHandler.post(() -> AppUpdateManager$5.showDownloadErrorNotification(updateResponse));
        }
        // Called after the failure ack is sent. The MD5-read failure path in completed ends with
        // the same call.
        this.manager.hostDownloadFailed();
    }

    private static void showDownloadErrorNotification(UpdateAPI.UpdateResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, null, quickRedirect, true, 11729, new Class[]{UpdateAPI.UpdateResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        AppUpdateNotificationMgr appUpdateNotificationMgr = AppUpdateNotificationMgr.getInstance();
        StringBuilder stringBuilder = new StringBuilder().append("\u793a\u4f8b\u65b0\u7248\u672c\u4e0b\u8f7d");
        Object versionName = TextUtils.isEmpty(response.getHost_version_name()) ? "" : response.getHost_version_name();
        appUpdateNotificationMgr.showNotification(100, stringBuilder.append(versionName).toString(), "\u4e0b\u8f7d\u5931\u8d25\u8bf7\u91cd\u8bd5", 0, 0, "com.cyrotec.app.mass.ACTION_APK_DOWNLOAD_ERROR");
    }

    /**
     * Has no PatchProxy check, unlike the other callbacks. Pausing only clears downloading and
     * leaves timing, acks and notifications untouched.
     */
    @Override
    public void paused(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
        this.manager.downloading = false;
    }
}
