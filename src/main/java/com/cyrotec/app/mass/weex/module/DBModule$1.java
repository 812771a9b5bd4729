package com.cyrotec.app.mass.weex.module;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.business.common.manager.CategoryFetchManager;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

/**
 * Loads all first-level categories in the background for queryAllFirstLevelCategories and hands
 * the result to JS unchanged.
 */
public class DBModule$1 extends AsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    DBModule$1(DBModule dBModule, com.taobao.weex.bridge.JSCallback callback) {
        super();
        this.module = dBModule;
        this.callback = callback;
    }

    final com.taobao.weex.bridge.JSCallback callback;
    final DBModule module;

    @Override
    public java.lang.Object doInBackground(java.lang.Object[] objArr) {
        // A patch that handles this method supplies the return value, and the query is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 8789, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/module/DBModule$1", "AsyncTask");
        // Runs off the main thread, so the lookup does not block the UI.
        return CategoryFetchManager.getAllFirstLevelCategories();
    }

    @Override
    public void onPostExecute(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8790, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(obj);
        // onPostExecute runs on the main thread. Whatever the query returned, null included, is
        // passed to JS.
        this.callback.invoke(obj);
    }
}
