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

/**
 * Weex module exposing category and location lookups to JS. Category queries run in AsyncTasks.
 * Location queries go through API.fetch behind a progress dialog, which the matching callback
 * dismisses.
 */
public class DBModule extends WXModule {
    // Hotfix redirect, set when a Robust patch is loaded
    public static ChangeQuickRedirect changeQuickRedirect;

    @JSMethod
    public void queryAllFirstLevelCategories(JSCallback callback) {
        // If a loaded patch handles this method, the patch runs instead and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8780,
                new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a callback nothing could receive the result, so no query is started.
        if (null != callback) {
            // Unlike the other category queries, this one runs on MaxThreadPoolExecutor rather
            // than AsyncTask's default executor.
            new DBModule$1(this, callback).executeOnExecutor(MaxThreadPoolExecutor.executor);
        }
    }

    @JSMethod
    public void queryThreeProductWithCategoryId(final int categoryId, final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(categoryId), callback}, this, changeQuickRedirect, false, 8781,
                new Class[]{Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != callback) {
            // execute() uses AsyncTask's default executor, which runs tasks one at a time, so
            // these queries queue behind each other.
            new DBModule$2(this, categoryId, callback).execute();
        }
    }

    @JSMethod
    public void queryAllFirstLevelCategoriesByUpid(final int upid, final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(upid), callback}, this, changeQuickRedirect, false, 8782,
                new Class[]{Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != callback) {
            new DBModule$3(this, upid, callback).execute();
        }
    }

    @JSMethod
    public void queryLevel2ProductsByCategoryId(final int categoryId, final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(categoryId), callback}, this, changeQuickRedirect, false, 8783,
                new Class[]{Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != callback) {
            new DBModule$4(this, categoryId, callback).execute();
        }
    }

    @JSMethod
    public void queryBreedsByPriductId(final long productId, final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(productId), callback}, this, changeQuickRedirect, false, 8784,
                new Class[]{Long.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != callback) {
            new DBModule$5(this, productId, callback).execute();
        }
    }

    @JSMethod
    public void queryAllProvince(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8785,
                new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returning here, before the activity is touched, means a null callback shows no dialog
        // and sends no request.
        if (null == callback) {
            return;
        }
        // The progress dialog below needs the current activity to attach to.
        final PageEventActivity currentActivity = (PageEventActivity) BaseYMTApp.getApp().getCurrentActivity();
        // With no activity there is nowhere to show the dialog, so JS gets "fail" at once and no
        // request is made.
        if (currentActivity == null) {
            callback.invoke("fail");
            return;
        }

        // hideImm exists only on YmtComponentActivity, so other activities skip this step.
        if (currentActivity instanceof YmtComponentActivity) {
            ((YmtComponentActivity) currentActivity).hideImm();
        }
        // Shown before the fetch because DBModule$6 dismisses it on both the success and failure
        // paths.
        DialogHelper.showProgressDialogWithoutMessage(currentActivity);
        // The sublist for parent id 0 is what JS receives as the province list.
        API.fetch(new SupplyApi.LocationSublistRequest(0L), new DBModule$6(this, callback),
                BaseYMTApp.getApp().getCurrentStagPage());
    }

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
        if (currentActivity == null) {
            callback.invoke("fail");
            return;
        }

        if (currentActivity instanceof YmtComponentActivity) {
            ((YmtComponentActivity) currentActivity).hideImm();
        }
        DialogHelper.showProgressDialogWithoutMessage(currentActivity);
        // Same flow as queryAllProvince with the province id as parent. DBModule$7 delivers the
        // result and dismisses the dialog.
        API.fetch(new SupplyApi.LocationSublistRequest(provinceId), new DBModule$7(this, callback),
                BaseYMTApp.getApp().getCurrentStagPage());
    }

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
        if (currentActivity == null) {
            callback.invoke("fail");
            return;
        }

        if (currentActivity instanceof YmtComponentActivity) {
            ((YmtComponentActivity) currentActivity).hideImm();
        }
        DialogHelper.showProgressDialogWithoutMessage(currentActivity);
        // The city id is the parent here. DBModule$8 delivers its sublist and dismisses the
        // dialog.
        API.fetch(new SupplyApi.LocationSublistRequest(cityId), new DBModule$8(this, callback),
                BaseYMTApp.getApp().getCurrentStagPage());
    }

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
        if (currentActivity == null) {
            callback.invoke("fail");
            return;
        }

        if (currentActivity instanceof YmtComponentActivity) {
            ((YmtComponentActivity) currentActivity).hideImm();
        }
        DialogHelper.showProgressDialogWithoutMessage(currentActivity);
        // This uses the detail request, not the sublist one. DBModule$9 passes only the full path
        // name to JS.
        API.fetch(new SupplyApi.LocationDetailRequest(distrctId), new DBModule$9(this, callback),
                BaseYMTApp.getApp().getCurrentStagPage());
    }

}
