// Stand-in for the Weex SDK's com.taobao.weex.utils.WXUtils: reads the loosely typed values that
// pages pass.
package com.taobao.weex.utils;

public class WXUtils {

    public static String getString(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    /** A Boolean as it is, "true"/"false" in any case; anything else gives defaultValue. */
    public static Boolean getBoolean(Object value, Boolean defaultValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value != null) {
            String s = value.toString().trim();
            if ("true".equalsIgnoreCase(s)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(s)) {
                return Boolean.FALSE;
            }
        }
        return defaultValue;
    }
}
