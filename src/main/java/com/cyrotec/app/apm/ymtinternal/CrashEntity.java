package com.cyrotec.app.apm.ymtinternal;

/**
 * One crash or caught exception as it is uploaded and stored: JSON field names are the wire names.
 */
public class CrashEntity {
    /**
     * throwable.toString(), or a message
     */
    public String crash_msg;
    /**
     * The stack frames, each ended by "＄", causes joined with "＄causeby:"
     */
    public String crash_cause;
    /**
     * The device description from the app's device info provider
     */
    public Object devEntity;
    /**
     * Name and id of the page that was shown
     */
    public String current_page;
    public String c_page;
}
