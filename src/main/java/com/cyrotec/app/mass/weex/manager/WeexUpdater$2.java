package com.cyrotec.app.mass.weex.manager;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.ArrayList;

/**
 * Saves the merged configs, then either starts the queued refresh or preloads.
 */
public class WeexUpdater$2 extends AsyncTask {
    final ArrayList configs;
    final WeexUpdater updater;

    WeexUpdater$2(WeexUpdater weexUpdater, ArrayList list) {
        updater = weexUpdater;
        configs = list;
    }

    public Object doInBackground(Object[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8775, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/manager/WeexUpdater$2", "AsyncTask");
        WeexMMKV.getInstance().saveUpdatedConfigs(configs);
        // updating is cleared before pendingUpdate is checked, so onConfigUpdate(null) starts a
        // new task instead of queueing again.
        updater.updating = false;
        if (updater.pendingUpdate) {
            updater.pendingUpdate = false;
            // Preloading is skipped here because the follow-up refresh will save and preload
            // again.
            updater.onConfigUpdate(null);
        } else {
            updater.preloadConfigs(new ArrayList(configs));
        }
        return null;
    }

    public void onPostExecute(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8776, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(obj);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
