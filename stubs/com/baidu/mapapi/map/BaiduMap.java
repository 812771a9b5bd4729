// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map): draws nothing; it keeps the data
// of the "me" layer and the centre, and tells the status listener when animateMapStatus or
// setMapStatus moves the centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private MyLocationData myLocationData;
    private OnMapStatusChangeListener statusListener;

    public interface OnMapStatusChangeListener {
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    /** Moves the centre at once; the listener is told as for animateMapStatus. */
    public void setMapStatus(MapStatusUpdate update) {
        animateMapStatus(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null || update.target == null) {
            return;
        }
        OnMapStatusChangeListener listener = statusListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(mapStatus);
            listener.onMapStatusChangeStart(mapStatus, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
        }
        mapStatus = new MapStatus(update.target, mapStatus.zoom);
        if (listener != null) {
            listener.onMapStatusChange(mapStatus);
            listener.onMapStatusChangeFinish(mapStatus);
        }
    }

    public void clear() {
    }
}
