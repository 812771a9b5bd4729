package com.cyrotec.app.log.ali;

/**
 * Fields of the "detail_info" part of an AliLogEntity. Each field's key is its name without the
 * prefix, in lower case (DETAILINFO_MSG -> "msg").
 */
public enum DetailInfo {
    DETAILINFO_MSG,
    DETAILINFO_STACK;

    public static final String SECTION = "detail_info";

    public String getKey() {
        return AliLogEntity.keyOf(name());
    }
}
