package com.cyrotec.app.mass.weex.module;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.business.common.manager.CategoryFetchManager;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

/**
 * Looks up level-2 products for one category in the background for
 * queryLevel2ProductsByCategoryId.
 */
public class DBModule$4 extends AsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    DBModule$4(DBModule dBModule, int i, com.taobao.weex.bridge.JSCallback callback) {
        super();
        this.module = dBModule;
        this.categoryId = i;
        this.callback = callback;
    }

    final int categoryId;
    final JSCallback callback;
    final DBModule module;

    @Override
    public Object doInBackground(Object[] objArr) {
        // A patch that handles this method supplies the return value, and the query is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 8795, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/module/DBModule$4", "AsyncTask");
        // This manager call takes the int id directly, unlike getThreeProductsByCategoryId, which
        // takes a string.
        return CategoryFetchManager.getLevel2ProductsByCategoryId(this.categoryId);
    }

    @Override
    public void onPostExecute(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8796, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(obj);
        // Runs on the main thread and sends the result to JS as returned, null included.
        this.callback.invoke(obj);
    }
}
