package com.cyrotec.app.mass.tools.apiEntity;

/**
 * One crash record as written to the crash folder (JSON); "time" is filled from the file's name.
 */
public class CrashHistoryEntity {
    public String time;
    public String crash_msg;
    public String crash_cause;
}
