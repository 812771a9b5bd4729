// Stand-in for the Weex SDK's com.taobao.weex.utils.WXResourceUtils: parses the colours that pages
// write.
package com.taobao.weex.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class WXResourceUtils {

    /**
     * The colour of "#rgb", "#rrggbb", "#aarrggbb" or a colour name, or Integer.MIN_VALUE when it
     * cannot be read.
     */
    public static int getColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Integer.MIN_VALUE;
        }
        String value = color.trim();
        if (value.length() == 4 && value.charAt(0) == '#') {
            StringBuilder expanded = new StringBuilder("#");
            for (int i = 1; i < 4; i++) {
                expanded.append(value.charAt(i)).append(value.charAt(i));
            }
            value = expanded.toString();
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return Integer.MIN_VALUE;
        }
    }
}
