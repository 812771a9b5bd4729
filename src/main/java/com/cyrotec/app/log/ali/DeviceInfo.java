package com.cyrotec.app.log.ali;

/**
 * Fields of the "device_info" part of an AliLogEntity. Each field's key is its name without the
 * prefix, in lower case (DEVICEINFO_BRAND -> "brand").
 */
public enum DeviceInfo {
    DEVICEINFO_BRAND,
    DEVICEINFO_DEVICE_NAME,
    DEVICEINFO_OS_VERSION,
    DEVICEINFO_NET_TYPE,
    DEVICEINFO_ROM_VERSION,
    DEVICEINFO_ARMEABI,
    DEVICEINFO_EXTERNAL_MEMORY,
    DEVICEINFO_INTERNAL_MEMORY;

    public static final String SECTION = "device_info";

    public String getKey() {
        return AliLogEntity.keyOf(name());
    }
}
