/*
 * Handles the confirm button of the install dialog. It notifies the listener, then checks
 * manager.hostApkFile against the MD5 saved in AppPreferences before passing its path to
 * ApkUtils.installApk. A missing file or a wrong hash clears checkingUpdate and calls checkUpdate
 * again, so the package is fetched anew. An exception does the same after first sending a failed
 * ack. installDialog is cleared on every path that gets past the PatchProxy check.
 */
package com.cyrotec.app.update.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.util.ZpathMD5Util;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.update.apiEntity.UpdateMessageEntity;
import com.cyrotec.app.util.ApkUtils;

public class InstallClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final AppUpdateManager manager;

    InstallClickListener(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11713, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/update/manager/AppUpdateManager$10");
        manager.logTest("用户点击安装，开始安装");
        StatServiceUtil.trackEvent("host_update", "function", "install_ok");
        if (this.manager.listener != null) {
            // onConfirm runs before any check, so the listener is told even when installation does
            // not start.
            this.manager.listener.onConfirm();
        }
        try {
            //第一步校验文件，确保文件完整性
            if (manager.hostApkFile.exists()) {
                String localApkMd5 = ZpathMD5Util.getFileMD5(manager.hostApkFile);//下载到本地的文件MD5值

                // The expected hash comes from AppPreferences rather than from the current update
                // response.
                if (localApkMd5.equals(AppPreferences.getInstance().getHostApkMd5())) {
                    ApkUtils.installApk(manager.context, manager.hostApkFile.getAbsolutePath());
                } else {
                    // checkingUpdate is cleared before checkUpdate is called; HostUpdateCallback
                    // sets it to true again when the check completes.
                    manager.checkingUpdate = false;
                    manager.logErrorMessage("文件校验失败，重新下载");
                    manager.checkUpdate(manager.listener);
                }
            } else {
                manager.checkingUpdate = false;
                manager.logErrorMessage("文件校验失败，重新下载");
                manager.checkUpdate(manager.listener);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/update/manager/AppUpdateManager$10");
            manager.sendUpdateAck(manager.STATUS_FAIL, new UpdateMessageEntity(manager.MD5_FAIL_TAG, manager.logTimestamp, 0L));
            manager.checkingUpdate = false;
            manager.logErrorMessage("文件校验失败，重新下载");
            manager.checkUpdate(manager.listener);
        }

        // Drops the reference only; this handler does not call dismiss on the dialog.
        manager.installDialog = null;
        NBSActionInstrumentation.onClickEventExit();
    }
}
