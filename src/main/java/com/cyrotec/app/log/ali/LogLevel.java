package com.cyrotec.app.log.ali;

/**
 * Severity of an AliLogEntity, sent as its lower-case name.
 */
public enum LogLevel {
    INFO,
    WARN,
    ERROR,
    FATAL;

    public String getValue() {
        return name().toLowerCase();
    }
}
