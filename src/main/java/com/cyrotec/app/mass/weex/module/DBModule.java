/*
 * Exposes category, product, breed and location lookups to Weex JavaScript through @JSMethod entry
 * points, and each one answers through the JSCallback it was given. The category, product and
 * breed queries call CategoryFetchManager inside an AsyncTask and hand the result to the callback
 * on the main thread. The location queries instead show a progress dialog on the current activity
 * and send an API.fetch request. A per-query APICallback then dismisses that dialog and passes
 * data or "fail" to JS. Most methods first offer themselves to PatchProxy, so a loaded Robust
 * patch can replace their bodies.
 */
package com.cyrotec.app.mass.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.api.SupplyApi;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;
import android.os.AsyncTask;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.manager.CategoryFetchManager;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.ui.toast.ToastUtil;
import org.apache.http.Header;

/**
 * Holds no per-call state; each JS call builds its own task or APICallback object that carries the
 * JSCallback, so concurrent calls are answered independently.
 */
public class DBModule extends WXModule {
    // Hotfix redirect, set when a Robust patch is loaded
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Loads every first-level category off the main thread and passes the result straight to JS.
     */
    @JSMethod
    public void queryAllFirstLevelCategories(JSCallback callback) {
        // When a loaded patch supports this method, PatchProxy has already run the patched body,
        // so the original body must not run as well.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8780,
                new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no callback nobody could receive the result, so no task is scheduled at all.
        if (null != callback) {
            // The other category tasks use execute(), which queues them one at a time on
            // AsyncTask's default serial executor. This one goes to the shared
            // MaxThreadPoolExecutor pool instead, so it is not held up behind them.
            new FirstLevelCategoriesTask(this, callback).executeOnExecutor(MaxThreadPoolExecutor.executor);
        }
    }

    /**
     * Fetches products for one category in a background task; ThreeProductsTask turns the id into
     * a string before the lookup.
     */
    @JSMethod
    public void queryThreeProductWithCategoryId(final int categoryId, final JSCallback callback) {
        // Primitive arguments are boxed for the patch argument array, while the Class array names
        // the primitive type, so a patch sees the same signature as this method.
        if (PatchProxy.proxy(new Object[]{new Integer(categoryId), callback}, this, changeQuickRedirect, false, 8781,
                new Class[]{Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != callback) {
            // execute() puts the task on the serial queue, so it runs after any task started
            // earlier with execute().
            new ThreeProductsTask(this, categoryId, callback).execute();
        }
    }

    /**
     * Looks up first-level categories under the given upid in a background task and passes the
     * result to JS unchanged.
     */
    @JSMethod
    public void queryAllFirstLevelCategoriesByUpid(final int upid, final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(upid), callback}, this, changeQuickRedirect, false, 8782,
                new Class[]{Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != callback) {
            new FirstLevelCategoriesByUpidTask(this, upid, callback).execute();
        }
    }

    /**
     * Looks up level-2 products for a category id in a background task.
     */
    @JSMethod
    public void queryLevel2ProductsByCategoryId(final int categoryId, final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(categoryId), callback}, this, changeQuickRedirect, false, 8783,
                new Class[]{Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != callback) {
            new Level2ProductsTask(this, categoryId, callback).execute();
        }
    }

    /**
     * productId is a long, unlike the int ids of the other queries, so the patch arrays carry a
     * boxed Long and Long.TYPE.
     */
    @JSMethod
    public void queryBreedsByPriductId(final long productId, final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(productId), callback}, this, changeQuickRedirect, false, 8784,
                new Class[]{Long.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != callback) {
            new BreedsTask(this, productId, callback).execute();
        }
    }

    /**
     * Lists the top-level locations with parent id 0L. The city and county queries reuse this flow
     * and pass the province or city id as the parent.
     */
    @JSMethod
    public void queryAllProvince(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8785,
                new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns before touching the UI or the network when there is no JS receiver.
        if (null == callback) {
            return;
        }
        // The progress dialog is shown on whichever activity the app reports as current.
        final PageEventActivity currentActivity = (PageEventActivity) BaseYMTApp.getApp().getCurrentActivity();
        // Without an activity there is nowhere to show the dialog, so JS gets "fail" at once and
        // no request is sent.
        if (currentActivity == null) {
            callback.invoke("fail");
            return;
        }

        // Only a YmtComponentActivity gets hideImm called before the dialog appears; other
        // activities are left as they are.
        if (currentActivity instanceof YmtComponentActivity) {
            ((YmtComponentActivity) currentActivity).hideImm();
        }
        // Shown before the fetch because ProvinceListCallback dismisses it on both the success and failure
        // paths.
        DialogHelper.showProgressDialogWithoutMessage(currentActivity);
        // The fetch is asynchronous: this method returns at once and ProvinceListCallback answers
        // JS later. getCurrentStagPage is passed along with the request.
        API.fetch(new SupplyApi.LocationSublistRequest(0L), new ProvinceListCallback(this, callback),
                BaseYMTApp.getApp().getCurrentStagPage());
    }

    /**
     * Lists the locations whose parent is provinceId, using the same guards and dialog handling as
     * queryAllProvince.
     */
    @JSMethod
    public void queryCitiesByProvinceId(int provinceId, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(provinceId), callback}, this, changeQuickRedirect, false, 8786,
                new Class[]{Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == callback) {
            return;
        }
        final PageEventActivity currentActivity = (PageEventActivity) BaseYMTApp.getApp().getCurrentActivity();
        // No current activity means no dialog host, so JS is told "fail" and no request is made.
        if (currentActivity == null) {
            callback.invoke("fail");
            return;
        }

        if (currentActivity instanceof YmtComponentActivity) {
            ((YmtComponentActivity) currentActivity).hideImm();
        }
        DialogHelper.showProgressDialogWithoutMessage(currentActivity);
        // Same flow as queryAllProvince with the province id as parent. CityListCallback delivers the
        // result and dismisses the dialog.
        API.fetch(new SupplyApi.LocationSublistRequest(provinceId), new CityListCallback(this, callback),
                BaseYMTApp.getApp().getCurrentStagPage());
    }

    /**
     * Lists the locations whose parent is cityId. The answer comes back through
     * CountyListCallback, whose success rule is stricter than the province and city callbacks.
     */
    @JSMethod
    public void queryCountiesByCityId(int cityId, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(cityId), callback}, this, changeQuickRedirect, false, 8787,
                new Class[]{Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == callback) {
            return;
        }
        final PageEventActivity currentActivity = (PageEventActivity) BaseYMTApp.getApp().getCurrentActivity();
        // Same early "fail" as the other location queries when no activity is current.
        if (currentActivity == null) {
            callback.invoke("fail");
            return;
        }

        if (currentActivity instanceof YmtComponentActivity) {
            ((YmtComponentActivity) currentActivity).hideImm();
        }
        DialogHelper.showProgressDialogWithoutMessage(currentActivity);
        // The city id is the parent here. CountyListCallback delivers its sublist and dismisses the
        // dialog.
        API.fetch(new SupplyApi.LocationSublistRequest(cityId), new CountyListCallback(this, callback),
                BaseYMTApp.getApp().getCurrentStagPage());
    }

    /**
     * Fetches the detail of a single location by id and returns only its full path name to JS.
     */
    @JSMethod
    public void queryLocationFullName(int distrctId, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(distrctId), callback}, this, changeQuickRedirect, false, 8788,
                new Class[]{Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == callback) {
            return;
        }
        final PageEventActivity currentActivity = (PageEventActivity) BaseYMTApp.getApp().getCurrentActivity();
        // With no current activity, JS gets "fail" and nothing is fetched.
        if (currentActivity == null) {
            callback.invoke("fail");
            return;
        }

        if (currentActivity instanceof YmtComponentActivity) {
            ((YmtComponentActivity) currentActivity).hideImm();
        }
        DialogHelper.showProgressDialogWithoutMessage(currentActivity);
        // This uses the detail request, not the sublist one. LocationFullNameCallback passes only the full path
        // name to JS.
        API.fetch(new SupplyApi.LocationDetailRequest(distrctId), new LocationFullNameCallback(this, callback),
                BaseYMTApp.getApp().getCurrentStagPage());
    }

    /**
     * Loads all first-level categories on a worker thread and answers the JS call that created it
     * from onPostExecute on the main thread.
     */
    private static class FirstLevelCategoriesTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        FirstLevelCategoriesTask(DBModule module, com.taobao.weex.bridge.JSCallback callback) {
            super();
            this.module = module;
            this.callback = callback;
        }

        final com.taobao.weex.bridge.JSCallback callback;
        final DBModule module;

        @Override
        public java.lang.Object doInBackground(java.lang.Object[] params) {
            // When a patch handles doInBackground, its return value becomes the task result and
            // still reaches JS through onPostExecute.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8789, new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Called on the worker thread just before the fetch, tagged with this task's class
            // path and "AsyncTask".
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/module/DBModule$1", "AsyncTask");
            // Whatever CategoryFetchManager returns, null included, is handed to onPostExecute
            // unchanged.
            return CategoryFetchManager.getAllFirstLevelCategories();
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the main thread. If a patch takes this method, the original invoke is
            // skipped and the patch decides how JS is answered.
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8790, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(result);
            // The result goes to invoke as is, with no "fail" fallback like the one the location
            // callbacks use.
            this.callback.invoke(result);
        }
    }

    /**
     * Fetches the products for one category on a worker thread and answers JS on the main thread.
     */
    private static class ThreeProductsTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        ThreeProductsTask(DBModule module, int categoryId, com.taobao.weex.bridge.JSCallback callback) {
            super();
            this.module = module;
            this.categoryId = categoryId;
            this.callback = callback;
        }

        final int categoryId;
        final JSCallback callback;
        final DBModule module;

        @Override
        public Object doInBackground(Object[] params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8791, new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/module/DBModule$2", "AsyncTask");
            // The id is passed as a string built by concatenation, so categoryId 12 becomes "12".
            return CategoryFetchManager.getThreeProductsByCategoryId("" + this.categoryId);
        }

        @Override
        public void onPostExecute(Object result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8792, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(result);
            // Delivers the fetched products to JS unchanged on the main thread.
            this.callback.invoke(result);
        }
    }

    /**
     * Background lookup of the first-level categories under one upid.
     */
    private static class FirstLevelCategoriesByUpidTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        FirstLevelCategoriesByUpidTask(DBModule module, int upid, com.taobao.weex.bridge.JSCallback callback) {
            super();
            this.module = module;
            this.upid = upid;
            this.callback = callback;
        }

        final JSCallback callback;
        final DBModule module;
        final int upid;

        @Override
        public Object doInBackground(Object[] params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8793, new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/module/DBModule$3", "AsyncTask");
            // Unlike ThreeProductsTask, the id is passed as an int with no conversion.
            return CategoryFetchManager.getFirstLevelCategoriesByUpid(this.upid);
        }

        @Override
        public void onPostExecute(Object result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8794, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(result);
            // Passes the lookup result to JS without checking it.
            this.callback.invoke(result);
        }
    }

    /**
     * Background lookup of the level-2 products for one category id.
     */
    private static class Level2ProductsTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        Level2ProductsTask(DBModule module, int categoryId, com.taobao.weex.bridge.JSCallback callback) {
            super();
            this.module = module;
            this.categoryId = categoryId;
            this.callback = callback;
        }

        final int categoryId;
        final JSCallback callback;
        final DBModule module;

        @Override
        public Object doInBackground(Object[] params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8795, new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/module/DBModule$4", "AsyncTask");
            // The int categoryId is passed straight through to the fetch manager.
            return CategoryFetchManager.getLevel2ProductsByCategoryId(this.categoryId);
        }

        @Override
        public void onPostExecute(Object result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8796, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(result);
            // Hands the product list to JS on the main thread.
            this.callback.invoke(result);
        }
    }

    /**
     * Background lookup of breeds for one product, keyed by a long id.
     */
    private static class BreedsTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        BreedsTask(DBModule module, long productId, com.taobao.weex.bridge.JSCallback callback) {
            super();
            this.module = module;
            this.productId = productId;
            this.callback = callback;
        }

        final JSCallback callback;
        final DBModule module;
        final long productId;

        @Override
        public Object doInBackground(Object[] params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8797, new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/module/DBModule$5", "AsyncTask");
            // The long productId goes to getBreedsByProductId unchanged.
            return CategoryFetchManager.getBreedsByProductId(this.productId);
        }

        @Override
        public void onPostExecute(Object result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8798, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(result);
            // Delivers the breed result to JS unchanged.
            this.callback.invoke(result);
        }
    }

    /**
     * Answers a queryAllProvince request. Unless a patch intervenes, each path dismisses the
     * progress dialog and invokes the JS callback once, with either the list or "fail".
     */
    private static class ProvinceListCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        ProvinceListCallback(DBModule module, com.taobao.weex.bridge.JSCallback callback) {
            super();
            this.module = module;
            this.callback = callback;
        }

        final JSCallback callback;
        final DBModule module;

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            // Casts the response to LocationSublistResponse and delegates, so the logic that a
            // patch can replace lives in handleSublistResponse.
            handleSublistResponse(request, (SupplyApi.LocationSublistResponse) response);
        }

        public void handleSublistResponse(IAPIRequest request, SupplyApi.LocationSublistResponse locationSublistResponse) {
            if (PatchProxy.proxy(new Object[]{request, locationSublistResponse}, this, changeQuickRedirect, false, 8799, new Class[]{IAPIRequest.class, SupplyApi.LocationSublistResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Dismissed before JS is called, so the dialog closes whichever branch follows.
            DialogHelper.dismissProgressDialog();
            // Only a non-error response with data reaches JS. On a status error or null data, JS
            // gets "fail".
            if (!locationSublistResponse.isStatusError() && locationSublistResponse.data != null) {
                this.callback.invoke(locationSublistResponse.data);
            } else {
                this.callback.invoke("fail");
            }
        }

        @Override
        public void failedResponse(int statusCode, String responseString, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(statusCode), responseString, headers}, this, changeQuickRedirect, false, 8800, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            // The base APICallback handling runs first. Then the dialog closes, JS gets "fail",
            // and a fixed toast message is shown to the user.
            super.failedResponse(statusCode, responseString, headers);
            DialogHelper.dismissProgressDialog();
            this.callback.invoke("fail");
            // The toast appears as well as the "fail" result, so the user sees the error even if
            // the JS side ignores it.
            ToastUtil.show((CharSequence) "服务暂不用");
        }
    }

    /**
     * Answers queryCitiesByProvinceId with the same rules as ProvinceListCallback: the dialog is
     * dismissed and JS gets the city list or "fail".
     */
    private static class CityListCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        CityListCallback(DBModule module, com.taobao.weex.bridge.JSCallback callback) {
            super();
            this.module = module;
            this.callback = callback;
        }

        final JSCallback callback;
        final DBModule module;

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            // Casts to the sublist response type and delegates to the method a patch can replace.
            handleSublistResponse(request, (SupplyApi.LocationSublistResponse) response);
        }

        public void handleSublistResponse(IAPIRequest request, SupplyApi.LocationSublistResponse locationSublistResponse) {
            if (PatchProxy.proxy(new Object[]{request, locationSublistResponse}, this, changeQuickRedirect, false, 8801, new Class[]{IAPIRequest.class, SupplyApi.LocationSublistResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Closed first so that neither branch leaves the dialog on screen.
            DialogHelper.dismissProgressDialog();
            // Only a non-error response with data reaches JS. On a status error or null data, JS
            // gets "fail".
            if (!locationSublistResponse.isStatusError() && locationSublistResponse.data != null) {
                this.callback.invoke(locationSublistResponse.data);
            } else {
                this.callback.invoke("fail");
            }
        }

        @Override
        public void failedResponse(int statusCode, String responseString, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(statusCode), responseString, headers}, this, changeQuickRedirect, false, 8802, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            // On a transport failure, base handling runs, then the dialog closes, JS gets "fail"
            // and the fixed toast is shown.
            super.failedResponse(statusCode, responseString, headers);
            DialogHelper.dismissProgressDialog();
            this.callback.invoke("fail");
            ToastUtil.show((CharSequence) "服务暂不用");
        }
    }

    /**
     * Answers queryCountiesByCityId. It dismisses the dialog on every unpatched path, but its
     * success branch has no "fail" alternative.
     */
    private static class CountyListCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        CountyListCallback(DBModule module, com.taobao.weex.bridge.JSCallback callback) {
            super();
            this.module = module;
            this.callback = callback;
        }

        final JSCallback callback;
        final DBModule module;

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            // Casts to LocationSublistResponse before handing off, just as the other sublist
            // callbacks do.
            handleSublistResponse(request, (SupplyApi.LocationSublistResponse) response);
        }

        public void handleSublistResponse(IAPIRequest request, SupplyApi.LocationSublistResponse locationSublistResponse) {
            if (PatchProxy.proxy(new Object[]{request, locationSublistResponse}, this, changeQuickRedirect, false, 8803, new Class[]{IAPIRequest.class, SupplyApi.LocationSublistResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // The dialog is dismissed before the response is checked.
            DialogHelper.dismissProgressDialog();
            // JS receives the county list only when the response has no status error and its data
            // is non-null.
            if (!locationSublistResponse.isStatusError() && locationSublistResponse.data != null) {
                this.callback.invoke(locationSublistResponse.data);
            }
        }

        @Override
        public void failedResponse(int statusCode, String responseString, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(statusCode), responseString, headers}, this, changeQuickRedirect, false, 8804, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            // A failed request still ends with the dialog dismissed, "fail" sent to JS and the
            // fixed toast.
            super.failedResponse(statusCode, responseString, headers);
            DialogHelper.dismissProgressDialog();
            this.callback.invoke("fail");
            ToastUtil.show((CharSequence) "服务暂不用");
        }
    }

    /**
     * Turns a location detail response into just its path_name string for JS.
     */
    private static class LocationFullNameCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        LocationFullNameCallback(DBModule module, com.taobao.weex.bridge.JSCallback callback) {
            super();
            this.module = module;
            this.callback = callback;
        }

        final JSCallback callback;
        final DBModule module;

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            // Casts to LocationDetailResponse, matching the LocationDetailRequest that
            // queryLocationFullName sends.
            handleDetailResponse(request, (SupplyApi.LocationDetailResponse) response);
        }

        public void handleDetailResponse(IAPIRequest request, SupplyApi.LocationDetailResponse locationDetailResponse) {
            if (PatchProxy.proxy(new Object[]{request, locationDetailResponse}, this, changeQuickRedirect, false, 8805, new Class[]{IAPIRequest.class, SupplyApi.LocationDetailResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // The dialog closes before any checks, so it is gone whatever the response holds.
            DialogHelper.dismissProgressDialog();
            // The checks are ordered so that each dereference is guarded: first the status, then
            // data, then data.path_name. Only when all three pass does the string reach JS.
            if (!locationDetailResponse.isStatusError() && locationDetailResponse.data != null && locationDetailResponse.data.path_name != null) {
                this.callback.invoke(locationDetailResponse.data.path_name);
            }
        }

        @Override
        public void failedResponse(int statusCode, String responseString, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(statusCode), responseString, headers}, this, changeQuickRedirect, false, 8806, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            // A failed request is reported to JS as "fail" after base handling and dialog
            // dismissal, and the fixed toast is shown.
            super.failedResponse(statusCode, responseString, headers);
            DialogHelper.dismissProgressDialog();
            this.callback.invoke("fail");
            ToastUtil.show((CharSequence) "服务暂不用");
        }
    }
}
