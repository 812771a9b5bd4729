package com.cyrotec.app.location;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * Locates the device once at app start; LocationProvider saves the position in the user info.
 */
public class YmtLocationManager {

    public static void init() {
        new LocationProvider().locate(BaseYMTApp.getContext(), (LocationProvider.GetLocCallBack) null);
    }
}
