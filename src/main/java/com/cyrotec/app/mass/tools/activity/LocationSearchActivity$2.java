package com.cyrotec.app.mass.tools.activity;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.ui.dialog.DialogHelper;

/**
 * Receives the results of a single searchPoi call. Only the POI list callback is used.
 */
public class LocationSearchActivity$2 implements OnGetPoiSearchResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final LocationSearchActivity activity;

    LocationSearchActivity$2(LocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (PatchProxy.proxy(new Object[] { poiResult }, this, changeQuickRedirect, false, 5285, new Class[] { PoiResult.class }, Void.TYPE).isSupported) {
        } else {
            // The progress dialog is dismissed on every result, including empty ones.
            DialogHelper.dismissProgressDialog();
            // A null or empty result leaves the previous list and selection as they were.
            if (poiResult.getAllPoi() == null || poiResult.getAllPoi().size() == 0) {
            } else {
                // poiList and the adapter receive the same list instance, which endPageEvent later
                // clears in place.
                activity.poiList = poiResult.getAllPoi();
                // The highlight resets to the first entry, the one confirm returns.
                activity.poiAdapter.setSelectedPosition(0);
                activity.poiAdapter.setDataList(activity.poiList);
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

}
