package com.cyrotec.app.log.ali;

import java.util.Locale;

/**
 * Severity of an AliLogEntity, sent as its lower-case name.
 */
public enum LogLevel {
    INFO,
    WARN,
    ERROR,
    FATAL;

    public String getValue() {
        return name().toLowerCase(Locale.ROOT);
    }
}
