// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi): the map engine is not rebuilt,
// so neither its start nor the coordinate type the app chooses does anything.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
