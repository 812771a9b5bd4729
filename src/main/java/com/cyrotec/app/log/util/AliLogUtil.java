package com.cyrotec.app.log.util;

/**
 * Helpers for the ali log entries.
 */
public class AliLogUtil {
    /**
     * The owner of a log: the class name at the end of the caller's path, inner-class suffix
     * included ("com/ymt360/app/log/codelog/CodeLog" -> "CodeLog"). "" for a null or empty path.
     */
    public static String getOwnerName(String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('.'));
        return path.substring(slash + 1);
    }
}
