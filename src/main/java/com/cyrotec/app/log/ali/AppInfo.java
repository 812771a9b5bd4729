package com.cyrotec.app.log.ali;

/**
 * Fields of the "app_info" part of an AliLogEntity. Each field's key is its name without the
 * prefix, in lower case (APPINFO_APP_ID -> "app_id").
 */
public enum AppInfo {
    APPINFO_APP_ID,
    APPINFO_CHANNEL,
    APPINFO_FCODE,
    APPINFO_VERSION;

    public static final String SECTION = "app_info";

    public String getKey() {
        return AliLogEntity.keyOf(name());
    }
}
