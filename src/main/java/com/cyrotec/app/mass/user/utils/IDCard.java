package com.cyrotec.app.mass.user.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident identity card number (18 characters: 17 digits and a check character) and a
 * real name. Each check returns the error to show, or "" when the input is valid.
 */
public class IDCard {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public String checkIdNo(String idNo) {
        if (TextUtils.isEmpty(idNo)) {
            return "请输入身份证号";
        }
        if (!idNo.matches("\\d{17}[0-9X]")) {
            return "身份证号应为18位";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birthday = format.parse(idNo.substring(6, 14));
            if (birthday.after(new Date()) || Integer.parseInt(idNo.substring(6, 10)) < 1900) {
                return "身份证号出生日期有误";
            }
        } catch (ParseException e) {
            return "身份证号出生日期有误";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES[sum % 11] != idNo.charAt(17)) {
            return "身份证号校验位有误";
        }
        return "";
    }

    public String checkName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "请输入姓名";
        }
        if (!name.matches("[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*") || name.length() < 2) {
            return "请输入正确的姓名";
        }
        return "";
    }
}
