/*
 * Handles taps on the download button wired by onBackClicked: it records a stat event, marks the
 * update as started by the user's tap, then asks AppUpdateManager to prompt the APK install.
 */
package com.cyrotec.app.mass.tools.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.update.manager.AppUpdateManager;

public class DownloadUpdateClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DownloadUpdateActivity activity;

    DownloadUpdateClickListener(DownloadUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5178, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/DownloadUpdateActivity$2");
        // Compares ids, so any view with the button's id takes this path; downloadButton must be
        // set before the first tap.
        if (v.getId() == activity.downloadButton.getId()) {
            StatServiceUtil.trackEvent("host_update","function","download_click");
            // The flag is set before doHintInstallApk so the prompt runs with it already in place.
            AppUpdateManager.getInstance().setHandClickUpdate(true);
            AppUpdateManager.getInstance().doHintInstallApk();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
