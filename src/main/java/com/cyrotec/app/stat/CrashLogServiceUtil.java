package com.cyrotec.app.stat;

import com.google.gson.JsonObject;
import com.cyrotec.app.log.uplog.LogEntity;
import com.cyrotec.app.log.uplog.UpLogManager;

/**
 * Stores a crash (java, native, anr...) for upload at once, since the process may end right after.
 */
public class CrashLogServiceUtil {
    /**
     * Stores {type, error_type, error_message, error_stack} as an UpLogManager entry of type
     * "crash_log".
     */
    public static void uploadCrashLog(String type, String errorType, String errorMessage, String errorStack) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("error_type", errorType);
        json.addProperty("error_message", errorMessage);
        json.addProperty("error_stack", errorStack);
        UpLogManager.getInstance().upload(new LogEntity("crash_log", json.toString()));
    }
}
