package com.cyrotec.app.mass.manager;

/**
 * The device code that sign-in requests and signed web calls carry: the app's id of this device.
 */
public class CodeManager {

    public static String getCode() {
        return DeviceInfoManager.getInstance().getGim();
    }

    public static String getDeviceCode() {
        return getCode();
    }
}
