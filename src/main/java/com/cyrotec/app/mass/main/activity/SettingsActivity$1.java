/*
 * Totals the sizes of the app data directory, the files directory and the cache directory off the
 * main thread. It then shows the formatted total in the cache row's hint and keeps it in the
 * activity's cacheSize. doInBackground delegates to computeCacheSize, and onPostExecute hands that
 * Long to onCacheSizeLoaded on the main thread. Once cacheSize is non-null, loadCacheSize starts
 * no further run.
 */
package com.cyrotec.app.mass.main.activity;

import android.os.AsyncTask;
import android.text.format.Formatter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.BaseAppConstants;
import com.cyrotec.app.R;
import com.cyrotec.app.business.common.util.DataCleanManager;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.io.File;

public class SettingsActivity$1 extends AsyncTask {
    public static ChangeQuickRedirect quickRedirect;
    final SettingsActivity outerActivity;

    SettingsActivity$1(SettingsActivity settingsActivity) {
        this.outerActivity = settingsActivity;
    }

    @Override
    public Object doInBackground(Object[] params) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/main/activity/SettingsActivity$1", "AsyncTask");
        // The cast holds because loadCacheSize starts the task with an empty Void array.
        return computeCacheSize((Void[]) params);
    }

    @Override
    public void onPostExecute(Object result) {
        onCacheSizeLoaded((Long) result);
    }

    public Long computeCacheSize(Void... v) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 4552, new Class[]{Void[].class}, Long.class);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/main/activity/SettingsActivity$1", "AsyncTask");
        return DataCleanManager.getFilesSize(new File(BaseAppConstants.appDataPath), this.outerActivity.getFilesDir(), this.outerActivity.getCacheDir());
    }

    public void onCacheSizeLoaded(Long size) {
        if (!PatchProxy.proxy(new Object[]{size}, this, quickRedirect, false, 4553, new Class[]{Long.class}, Void.TYPE).isSupported) {
            super.onPostExecute(size);
            // The text is kept rather than the byte count because the clear-cache confirmation
            // quotes it in its toast before resetting it.
            this.outerActivity.cacheSize = Formatter.formatFileSize(this.outerActivity.getActivity(), size.longValue());
            ((TextView) this.outerActivity.cacheItem.findViewById(R.id.tv_hint)).setText(this.outerActivity.cacheSize);
        }
    }
}
