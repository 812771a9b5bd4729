package com.cyrotec.app.mass.tools.activity;

import android.animation.ObjectAnimator;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.tools.R;

/**
 * Reacts once per finished camera move, using the activity flags that describe what caused the
 * move.
 */
public class SelectMapLocationActivity$1 implements BaiduMap.OnMapStatusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SelectMapLocationActivity activity;

    SelectMapLocationActivity$1(SelectMapLocationActivity activity) {
        this.activity = activity;
    }

    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    public void onMapStatusChange(MapStatus mapStatus) {

    }

    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (PatchProxy.proxy(new Object[]{mapStatus}, this, changeQuickRedirect, false, 5460, new Class[]{MapStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // A move caused by tapping a list row keeps the list. Any other move reloads POIs for the
        // new center.
        if (!activity.isPoiSelected) {
            activity.poiList.clear();
            activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
        }

        if (!activity.isPoiSelected) {
            // The pin bounces up by size_20 and back over 700 ms, only for a user drag, not for a
            // recenter or a search result.
            if (!activity.isLocating && !activity.isReturnedFromSearch) {
                activity.baiduMap.clear();
                float startTranslation = activity.pinImage.getTranslationY();
                float destTranslation = -activity.getResources().getDimensionPixelSize(R.dimen.size_20);
                ObjectAnimator oa = ObjectAnimator.ofFloat(activity.pinImage, "translationY", startTranslation, destTranslation, startTranslation);
                oa.setDuration(700);
                oa.start();
            }
        }
        // The flags are reset here so each one applies to exactly one move.
        activity.confirmButton.setSelected(activity.isLocating);
        activity.isLocating = false;
        activity.isPoiSelected = false;
    }


}
