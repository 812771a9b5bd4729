// Stand-in for the Baidu map SDK's UiSettings (com.baidu.mapapi.map): the map's gestures and compass
// are not rebuilt, so the switches set keep nothing.
package com.baidu.mapapi.map;

public class UiSettings {
    public void setCompassEnabled(boolean enabled) { }
    public void setOverlookingGesturesEnabled(boolean enabled) { }
}
