package com.cyrotec.app.mass.manager.ymtinternal;

import com.cyrotec.app.mass.manager.DeviceInfoManager;

/**
 * The device fingerprint (Shumei), started once the main page shows. The app's fingerprint is its
 * own device id, so starting it makes sure that id exists.
 */
public class ShumeiManager {

    public static void init() {
        DeviceInfoManager.getInstance().getGim();
    }
}
