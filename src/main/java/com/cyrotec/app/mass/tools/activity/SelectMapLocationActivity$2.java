package com.cyrotec.app.mass.tools.activity;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectMapLocationActivity$2 implements OnGetGeoCoderResultListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SelectMapLocationActivity activity;

    SelectMapLocationActivity$2(SelectMapLocationActivity activity) {
        this.activity = activity;
    }

    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult rs) {
        if (PatchProxy.proxy(new Object[]{rs}, this, changeQuickRedirect, false, 5461, new Class[]{ReverseGeoCodeResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null POI list leaves the list empty and selectedPoi unchanged.
        activity.poiList.clear();
        if (rs.getPoiList() == null || rs.getPoiList().size() == 0) {
        } else {
            // The placeholder row always sits at index 0 and carries location 0,0.
            if (activity.showNoAddress) {
                PoiInfo poi = new PoiInfo();
                poi.location = new LatLng(0, 0);
                poi.name = "不显示地址";
                poi.address = "";
                activity.poiList.add(poi);
            }
            // The searched POI comes next, and entries of rs with the same name are skipped as
            // duplicates.
            if (activity.isReturnedFromSearch)
                activity.poiList.add(activity.selectedPoi);
            for (PoiInfo poi : rs.getPoiList()) {
                if (poi != null && !TextUtils.isEmpty(poi.name) && activity.isReturnedFromSearch && activity.selectedPoi != null && poi.name.equals(activity.selectedPoi.name)) {
                    continue;
                }
                activity.poiList.add(poi);
            }
            activity.district = rs.getAddressDetail().district;
            //默认选中
            activity.selectedPoi = activity.poiList.get(activity.showNoAddress ? 1 : 0);
            // Index 1 skips the placeholder. The list then has at least two rows, because rs was
            // non-empty or a searched POI was added.
            activity.poiAdapter.setSelectedPosition(activity.showNoAddress ? 1 : 0);
            activity.poiRecyclerView.scrollToPosition(0);
        }
        activity.poiAdapter.setDataList(activity.poiList);
        // Cleared after every result, so the searched POI is put first only once.
        activity.isReturnedFromSearch = false;
    }
}
