package com.cyrotec.app.log.ali;

/**
 * Fields of the "user_info" part of an AliLogEntity. Each field's key is its name without the
 * prefix, in lower case (USERINFO_APP_UID -> "app_uid").
 */
public enum UserInfo {
    USERINFO_APP_UID,
    USERINFO_CUSTOMER_ID;

    public static final String SECTION = "user_info";

    public String getKey() {
        return AliLogEntity.keyOf(name());
    }
}
