// Stand-in for the Weex SDK's com.taobao.weex.utils.WXUtils: reads the loosely typed values that
// pages pass.
package com.taobao.weex.utils;

public class WXUtils {

    public static String getString(Object value, String df) {
        return value == null ? df : value.toString();
    }

    /** A Boolean as it is, "true"/"false" in any case; anything else gives df. */
    public static Boolean getBoolean(Object value, Boolean df) {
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
        return df;
    }
}
