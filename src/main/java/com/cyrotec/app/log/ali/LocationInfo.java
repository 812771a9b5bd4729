package com.cyrotec.app.log.ali;

/**
 * Fields of the "location" part of an AliLogEntity. Each field's key is its name without the
 * prefix, in lower case (LOCATION_LATITUDE -> "latitude").
 */
public enum LocationInfo {
    LOCATION_LATITUDE,
    LOCATION_LONGITUDE;

    public static final String SECTION = "location";

    public String getKey() {
        return AliLogEntity.keyOf(name());
    }
}
