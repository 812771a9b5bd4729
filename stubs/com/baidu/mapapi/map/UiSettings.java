// Stand-in for the Baidu map SDK's UiSettings (com.baidu.mapapi.map): keeps the switches set.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean compassEnabled = true;
    private boolean overlookingGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
    public boolean isCompassEnabled() { return compassEnabled; }
    public void setOverlookingGesturesEnabled(boolean enabled) { overlookingGesturesEnabled = enabled; }
    public boolean isOverlookingGesturesEnabled() { return overlookingGesturesEnabled; }
}
