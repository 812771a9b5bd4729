package com.cyrotec.app.log.ali;

/**
 * Fields of the "process_info" part of an AliLogEntity. Each field's key is its name without the
 * prefix, in lower case (PROCESSINFO_PROC -> "proc").
 */
public enum ProcessInfo {
    PROCESSINFO_PROC,
    PROCESSINFO_THREAD,
    PROCESSINFO_IS_FOREGROUND,
    PROCESSINFO_IS_MAIN_THREAD;

    public static final String SECTION = "process_info";

    public String getKey() {
        return AliLogEntity.keyOf(name());
    }
}
