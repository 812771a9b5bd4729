// Stand-in for the Baidu map SDK's MyLocationConfiguration (com.baidu.mapapi.map): how "me" is shown.
// The map draws nothing, so none of it is kept.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
