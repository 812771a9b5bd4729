package com.cyrotec.app.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's one JSON converter, built on Gson. Empty input reads as null (or as an empty list for
 * the list readers); malformed JSON throws Gson's JsonSyntaxException, an unchecked exception that
 * callers catch where a bad value may arrive.
 */
public class JsonHelper {
    private static final Gson gson = new Gson();

    private JsonHelper() {
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Reads json as clazz. A String target gets the text itself, so plain preference strings can
     * be read through here as well.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (clazz == String.class) {
            return (T) json;
        }
        return gson.fromJson(json, clazz);
    }

    /**
     * Reads a JSON array through its array class, e.g. Foo[].class, into a modifiable list.
     */
    public static <T> List<T> toList(String json, Class<T[]> arrayClass) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        T[] array = gson.fromJson(json, arrayClass);
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    public static <T> List<T> jsonToList(String json, Class<T[]> arrayClass) {
        return toList(json, arrayClass);
    }

    public static <T> List<T> fromJsonList(String json, Class<T[]> arrayClass) {
        return toList(json, arrayClass);
    }

    public static <T> List<T> fromJsonToList(String json, Class<T[]> arrayClass) {
        return toList(json, arrayClass);
    }

    public static <T> List<T> fromJsonArray(String json, Class<T[]> arrayClass) {
        return toList(json, arrayClass);
    }
}
