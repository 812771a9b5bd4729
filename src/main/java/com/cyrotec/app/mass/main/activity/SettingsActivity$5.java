/*
 * Cleanup job that clearCache hands to the default YMT executor, so the deletions run off the main
 * thread. Unless a Robust patch takes over, execute calls the DataCleanManager cache cleaner, then
 * its files cleaner, then FileUtil.deleteFile on the directory at BaseAppConstants.appDataPath.
 */
package com.cyrotec.app.mass.main.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.BaseAppConstants;
import com.cyrotec.app.business.common.util.DataCleanManager;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.util.FileUtil;

import java.io.File;

public class SettingsActivity$5 extends YmtTask {
    public static ChangeQuickRedirect quickRedirect;
    final SettingsActivity outerActivity;

    SettingsActivity$5(SettingsActivity settingsActivity, String taskName) {
        // clearCache names this task "SettingsActivity-cleanCache".
        super(taskName);
        this.outerActivity = settingsActivity;
    }

    @Override
    public void execute() {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4562, new Class[0], Void.TYPE).isSupported) {
            File file = new File(BaseAppConstants.appDataPath);
            DataCleanManager.cleanInternalCache(this.outerActivity.getActivity());
            DataCleanManager.cleanFiles(this.outerActivity.getActivity());
            FileUtil.deleteFile(file);
        }
    }
}
