package com.cyrotec.app.ui.toast;

import android.text.TextUtils;

/**
 * Toast for gained experience points: "+value text", e.g. "+10 经验值", in the middle of the screen.
 */
public class ExperienceValueToast {
    public static void show(String value, String text) {
        if (TextUtils.isEmpty(value)) {
            ToastUtil.showInCenter(text);
            return;
        }
        String prefix = value.startsWith("+") || value.startsWith("-") ? value : "+" + value;
        ToastUtil.showInCenter(TextUtils.isEmpty(text) ? prefix : prefix + " " + text);
    }
}
