package com.cyrotec.app.log.ali;

/**
 * Fields of the "page_info" part of an AliLogEntity. Each field's key is its name without the
 * prefix, in lower case (PAGEINFO_PAGE_CODE -> "page_code").
 */
public enum PageInfo {
    PAGEINFO_PAGE_CODE,
    PAGEINFO_PAGE_NAME,
    PAGEINFO_PAGE_SUBTIME,
    PAGEINFO_PAGE_TYPE,
    PAGEINFO_WEEX_VERSION,
    PAGEINFO_REFERER;

    public static final String SECTION = "page_info";

    public String getKey() {
        return AliLogEntity.keyOf(name());
    }
}
