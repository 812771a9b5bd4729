package com.cyrotec.app.mass.tools.util;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * Map helpers of the location sharing screens.
 */
public class LocationShareUtil {

    /**
     * Moves the map's centre to the given point; "animate" is true when the move follows the
     * user's own gesture or location fix.
     */
    public static void moveMapTo(BaiduMap map, LatLng latLng, boolean animate) {
        if (map == null || latLng == null) {
            return;
        }
        if (animate) {
            map.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        } else {
            map.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        }
    }

    /**
     * Marks the given point on the map with the marker drawable.
     */
    public static void showLocationMarker(BaiduMap map, LatLng latLng, int markerRes) {
        if (map == null || latLng == null) {
            return;
        }
        map.setMyLocationEnabled(true);
        map.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                false, BitmapDescriptorFactory.fromResource(markerRes)));
        map.setMyLocationData(new MyLocationData.Builder().latitude(latLng.latitude).longitude(latLng.longitude).build());
    }
}
