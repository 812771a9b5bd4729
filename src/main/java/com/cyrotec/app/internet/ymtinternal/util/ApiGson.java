package com.cyrotec.app.internet.ymtinternal.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

/**
 * Maps requests and responses to and from the gateway's JSON field by field, so that a class may
 * hide a field of its superclass (Gson's own reflection refuses that) and may hold org.json values.
 */
public class ApiGson {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(JSONObject.class, new OrgJsonAdapter<JSONObject>(true).nullSafe())
            .registerTypeAdapter(JSONArray.class, new OrgJsonAdapter<JSONArray>(false).nullSafe())
            .create();

    public static Gson gson() {
        return GSON;
    }

    /**
     * Sets every non-static, non-transient field of target (its class and superclasses) whose name
     * is a key of json. A value that does not fit its field is skipped.
     */
    public static void fill(Object target, JSONObject json) {
        if (target == null || json == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (skip(field) || !json.has(field.getName())) {
                    continue;
                }
                try {
                    Object raw = json.opt(field.getName());
                    if (raw == null || raw == JSONObject.NULL) {
                        if (!field.getType().isPrimitive()) {
                            field.setAccessible(true);
                            field.set(target, null);
                        }
                        continue;
                    }
                    JsonElement element = JsonParser.parseString(raw instanceof String
                            ? JSONObject.quote((String) raw) : raw.toString());
                    Object value = GSON.fromJson(element, field.getGenericType());
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (Exception e) {
                    // A value of another shape than its field leaves the field as it was.
                }
            }
        }
    }

    /**
     * The non-null, non-static, non-transient fields of source as a JSON object; a field hidden by
     * one of a subclass is left out.
     */
    public static JSONObject toJSONObject(Object source) throws JSONException {
        JSONObject json = new JSONObject();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (skip(field) || !seen.add(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(source);
                    if (value == null) {
                        continue;
                    }
                    json.put(field.getName(), toOrgJson(GSON.toJsonTree(value, field.getGenericType() instanceof Class ? value.getClass() : field.getGenericType())));
                } catch (IllegalAccessException e) {
                    throw new JSONException(e.toString());
                }
            }
        }
        return json;
    }

    private static boolean skip(Field field) {
        int modifiers = field.getModifiers();
        return Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic();
    }

    private static Object toOrgJson(JsonElement element) throws JSONException {
        if (element == null || element.isJsonNull()) {
            return JSONObject.NULL;
        }
        if (element.isJsonObject()) {
            return new JSONObject(element.toString());
        }
        if (element.isJsonArray()) {
            return new JSONArray(element.toString());
        }
        if (element.getAsJsonPrimitive().isBoolean()) {
            return element.getAsBoolean();
        }
        if (element.getAsJsonPrimitive().isNumber()) {
            return element.getAsNumber();
        }
        return element.getAsString();
    }

    private static class OrgJsonAdapter<J> extends TypeAdapter<J> {
        private final boolean object;

        OrgJsonAdapter(boolean object) {
            this.object = object;
        }

        @Override
        public void write(JsonWriter out, J value) throws IOException {
            out.jsonValue(value.toString());
        }

        @SuppressWarnings("unchecked")
        @Override
        public J read(JsonReader in) throws IOException {
            String text = JsonParser.parseReader(in).toString();
            try {
                return (J) (object ? new JSONObject(text) : new JSONArray(text));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }

}
