package com.cyrotec.app.mass.weex.module;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.business.common.manager.CategoryFetchManager;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

/**
 * Looks up breeds for one product in the background for queryBreedsByPriductId.
 */
public class DBModule$5 extends AsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    DBModule$5(DBModule dBModule, long j, com.taobao.weex.bridge.JSCallback callback) {
        super();
        this.module = dBModule;
        this.productId = j;
        this.callback = callback;
    }

    final JSCallback callback;
    final DBModule module;
    final long productId;

    @Override
    public Object doInBackground(Object[] objArr) {
        // A patch that handles this method supplies the return value, and the query is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 8797, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/module/DBModule$5", "AsyncTask");
        // The product id stays a long from the JS call through to the manager. It is never
        // narrowed to int.
        return CategoryFetchManager.getBreedsByProductId(this.productId);
    }

    @Override
    public void onPostExecute(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8798, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(obj);
        // Runs on the main thread and sends the result to JS as returned, null included.
        this.callback.invoke(obj);
    }
}
