package com.cyrotec.app.log.ali;

/**
 * Fields of the "event_info" part of an AliLogEntity. Each field's key is its name without the
 * prefix, in lower case (EVENTINFO_EVENT_ID -> "event_id").
 */
public enum EventInfo {
    EVENTINFO_EVENT_ID,
    EVENTINFO_ERR_CODE,
    EVENTINFO_SERVICE,
    EVENTINFO_SOURCE,
    EVENTINFO_PATH,
    EVENTINFO_TYPE,
    EVENTINFO_BRIEF,
    EVENTINFO_OWNER,
    EVENTINFO_DURATION,
    EVENTINFO_COST,
    EVENTINFO_BUSINESS,
    EVENTINFO_STAG;

    public static final String SECTION = "event_info";

    public String getKey() {
        return AliLogEntity.keyOf(name());
    }
}
