package com.cyrotec.app.location;

import com.baidu.location.BDLocation;
import com.cyrotec.app.application.BaseYMTApp;

/**
 * Locates the device once at app start; LocationProvider saves the position in the user info, and
 * the last result stays readable here.
 */
public class YmtLocationManager {
    private static volatile BDLocation lastLocation;

    public static void init() {
        new LocationProvider().locate(BaseYMTApp.getContext(), new LocationProvider.GetLocCallBack() {
            @Override
            public void callback(BDLocation location) {
                if (location != null) {
                    lastLocation = location;
                }
            }
        });
    }

    public static BDLocation getLastLocation() {
        return lastLocation;
    }
}
