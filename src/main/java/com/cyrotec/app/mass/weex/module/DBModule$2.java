package com.cyrotec.app.mass.weex.module;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.business.common.manager.CategoryFetchManager;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

/**
 * Looks up products for one category in the background for queryThreeProductWithCategoryId.
 */
public class DBModule$2 extends AsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    DBModule$2(DBModule dBModule, int i, com.taobao.weex.bridge.JSCallback callback) {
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 8791, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/module/DBModule$2", "AsyncTask");
        // The manager takes the id as a string. For example, categoryId 12 becomes "12" and -1
        // becomes "-1".
        return CategoryFetchManager.getThreeProductsByCategoryId("" + this.categoryId);
    }

    @Override
    public void onPostExecute(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8792, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(obj);
        // Runs on the main thread and sends the query result to JS as returned, null included.
        this.callback.invoke(obj);
    }
}
