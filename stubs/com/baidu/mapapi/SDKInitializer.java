// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi): the map engine is not rebuilt;
// this keeps the coordinate type the app chose.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
