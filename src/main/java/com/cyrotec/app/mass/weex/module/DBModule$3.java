package com.cyrotec.app.mass.weex.module;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.business.common.manager.CategoryFetchManager;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

/**
 * Looks up first-level categories under one upid in the background for
 * queryAllFirstLevelCategoriesByUpid.
 */
public class DBModule$3 extends AsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    DBModule$3(DBModule dBModule, int i, com.taobao.weex.bridge.JSCallback callback) {
        super();
        this.module = dBModule;
        this.upid = i;
        this.callback = callback;
    }

    final JSCallback callback;
    final DBModule module;
    final int upid;

    @Override
    public Object doInBackground(Object[] objArr) {
        // A patch that handles this method supplies the return value, and the query is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 8793, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/module/DBModule$3", "AsyncTask");
        // The upid reaches the manager unchanged. No range or sign check is made on this side.
        return CategoryFetchManager.getFirstLevelCategoriesByUpid(this.upid);
    }

    @Override
    public void onPostExecute(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8794, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(obj);
        // Runs on the main thread and sends the result to JS as returned, null included.
        this.callback.invoke(obj);
    }
}
