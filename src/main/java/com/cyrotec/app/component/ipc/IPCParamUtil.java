package com.cyrotec.app.component.ipc;

import com.cyrotec.app.component.IJsonConverter;
import com.cyrotec.app.component.ymtinternel.InternalHolder;
import com.google.gson.Gson;

/**
 * Turns call parameters into JSON text so they can travel between processes.
 */
public class IPCParamUtil {

    private static final Gson gson = new Gson();

    /**
     * A parameter object whose text form is its JSON, so InternalUtils passes it on as it is.
     */
    public static abstract class BaseParam {
        @Override
        public String toString() {
            return toJson(this);
        }
    }

    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        IJsonConverter converter = InternalHolder.getInstance().getJsonConverter();
        if (converter != null) {
            return converter.toJson(object);
        }
        return gson.toJson(object);
    }
}
