package com.cyrotec.app.log.uplog;

/**
 * One entry for UpLogManager: its type ("appcrash", "weex", "data_error"...), its payload
 * (usually JSON), an optional extra text and the time it was made (as the caller counts it).
 */
public class LogEntity {
    private String type;
    private String payload;
    private String extra;
    private long time;

    public LogEntity(String type, String payload) {
        this(type, payload, null, System.currentTimeMillis());
    }

    public LogEntity(String type, String payload, long time) {
        this(type, payload, null, time);
    }

    public LogEntity(String type, String payload, String extra, long time) {
        this.type = type;
        this.payload = payload;
        this.extra = extra;
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public String getPayload() {
        return payload;
    }
}
