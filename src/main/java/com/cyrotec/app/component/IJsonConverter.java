package com.cyrotec.app.component;

/**
 * Turns objects into JSON and back for the component layer.
 */
public interface IJsonConverter {
    String toJson(Object object);

    Object fromJson(String json, Class<?> classOfT);
}
