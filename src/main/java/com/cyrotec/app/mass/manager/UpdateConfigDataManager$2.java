package com.cyrotec.app.mass.manager;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.config.YmtTagsConfigManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

/**
 * Background task that refreshes tag data to the version given at construction.
 */
public class UpdateConfigDataManager$2 extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    final UpdateConfigDataManager manager;
    final long configVersion;

    UpdateConfigDataManager$2(UpdateConfigDataManager manager, long configVersion) {
        this.manager = manager;
        this.configVersion = configVersion;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Both AsyncTask callbacks only forward to runUpdate and onUpdateFinished, which hold the
        // PatchProxy checks.
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/manager/UpdateConfigDataManager$2", "AsyncTask");
        return runUpdate((Void[]) params);
    }

    @Override
    public void onPostExecute(Object result) {
        // Runs on the main thread after runUpdate; result is null unless a patched runUpdate
        // returns something else.
        onUpdateFinished((Void) result);
    }

    public Void runUpdate(Void... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 4718, new Class[]{Void[].class}, Void.class);
        if (result.isSupported) {
            return (Void) result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/manager/UpdateConfigDataManager$2", "AsyncTask");
        // Runs off the main thread; the server's version is passed through unchanged.
        YmtTagsConfigManager.getInstance().updateTags(this.configVersion);
        return null;
    }

    public void onUpdateFinished(Void aVoid) {
        if (PatchProxy.proxy(new Object[]{aVoid}, this, patchRedirect, false, 4719, new Class[]{Void.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(aVoid);
        LogUtil.e("updateYmtTags done");
    }
}
