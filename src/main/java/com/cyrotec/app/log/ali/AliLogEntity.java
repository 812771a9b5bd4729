package com.cyrotec.app.log.ali;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One log entry for a log store ("log_code", "page_event", "log_stat"...). Fields are grouped in
 * sections (app_info, user_info, event_info...); every put applies a LogNullEmptyStrategy to a
 * missing value. toJson gives the entry as it is stored.
 */
public class AliLogEntity {
    private static final Gson gson = new Gson();

    private final String logStore;
    private final LogLevel level;
    private final long time;
    private final Map<String, Map<String, Object>> sections = new LinkedHashMap<String, Map<String, Object>>();
    private JsonElement payload;

    public AliLogEntity(String logStore, LogLevel level) {
        this.logStore = logStore;
        this.level = level;
        this.time = System.currentTimeMillis();
    }

    /** "APPINFO_APP_ID" -> "app_id". */
    static String keyOf(String fieldName) {
        return fieldName.substring(fieldName.indexOf('_') + 1).toLowerCase(Locale.ROOT);
    }

    public void putAppInfo(AppInfo field, Object value, LogNullEmptyStrategy strategy, Object def) {
        put(AppInfo.SECTION, field.getKey(), value, strategy, def);
    }

    public void putDeviceInfo(DeviceInfo field, Object value, LogNullEmptyStrategy strategy, Object def) {
        put(DeviceInfo.SECTION, field.getKey(), value, strategy, def);
    }

    public void putEventInfo(EventInfo field, Object value, LogNullEmptyStrategy strategy, Object def) {
        put(EventInfo.SECTION, field.getKey(), value, strategy, def);
    }

    public void putDetailInfo(DetailInfo field, Object value, LogNullEmptyStrategy strategy, Object def) {
        put(DetailInfo.SECTION, field.getKey(), value, strategy, def);
    }

    public void putUserInfo(UserInfo field, Object value, LogNullEmptyStrategy strategy, Object def) {
        put(UserInfo.SECTION, field.getKey(), value, strategy, def);
    }

    public void putLocation(LocationInfo field, Object value, LogNullEmptyStrategy strategy, Object def) {
        put(LocationInfo.SECTION, field.getKey(), value, strategy, def);
    }

    public void putPageInfo(PageInfo field, Object value, LogNullEmptyStrategy strategy, Object def) {
        put(PageInfo.SECTION, field.getKey(), value, strategy, def);
    }

    public void putProcessInfo(ProcessInfo field, Object value, LogNullEmptyStrategy strategy, Object def) {
        put(ProcessInfo.SECTION, field.getKey(), value, strategy, def);
    }

    public void putPayload(JsonElement payload) {
        this.payload = payload;
    }

    private synchronized void put(String section, String key, Object value, LogNullEmptyStrategy strategy, Object def) {
        if (strategy.isMissing(value)) {
            switch (strategy.action) {
                case THROW_LOG:
                    throw new IllegalArgumentException(logStore + ": " + section + "." + key + " is missing");
                case THROW_FIELD:
                    return;
                default:
                    value = def;
            }
        }
        Map<String, Object> fields = sections.get(section);
        if (fields == null) {
            fields = new LinkedHashMap<String, Object>();
            sections.put(section, fields);
        }
        fields.put(key, value);
    }

    public synchronized JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("log_store", logStore);
        json.addProperty("level", level == null ? null : level.getValue());
        json.addProperty("time", time);
        for (Map.Entry<String, Map<String, Object>> section : sections.entrySet()) {
            json.add(section.getKey(), gson.toJsonTree(section.getValue()));
        }
        if (payload != null) {
            json.add("payload", payload);
        }
        return json;
    }
}
