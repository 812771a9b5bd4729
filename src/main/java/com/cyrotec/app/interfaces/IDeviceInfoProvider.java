package com.cyrotec.app.interfaces;

import java.util.HashMap;
import java.util.Map;

/**
 * The device the app runs on.
 */
public interface IDeviceInfoProvider {
    String getBrand();

    String getDeviceName();

    String getOsVersion();

    String getNetType();

    String getRomVersion();

    /** Supported ABIs, e.g. "arm64-v8a". */
    String getArmeabi();

    /** Free external storage in bytes. */
    long getExternalMemory();

    /** Free internal storage in bytes. */
    long getInternalMemory();

    /**
     * All of the above in one map, for crash reports.
     */
    default Map<String, String> getInfoMap() {
        Map<String, String> info = new HashMap<String, String>();
        info.put("brand", getBrand());
        info.put("device_name", getDeviceName());
        info.put("os_version", getOsVersion());
        info.put("net_type", getNetType());
        info.put("rom_version", getRomVersion());
        info.put("armeabi", getArmeabi());
        info.put("external_memory", String.valueOf(getExternalMemory()));
        info.put("internal_memory", String.valueOf(getInternalMemory()));
        return info;
    }
}
