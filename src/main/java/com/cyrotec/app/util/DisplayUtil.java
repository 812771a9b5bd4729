package com.cyrotec.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * Screen sizes and unit conversions, read from the application's display metrics unless a Context
 * is given.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    private static Resources resources() {
        return BaseYMTApp.getApp().getResources();
    }

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight() {
        return resources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp to whole pixels, rounded to the nearest. */
    public static int dpToPx(float dp) {
        return Math.round(dp * resources().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /** A pixel value rounded to whole pixels. */
    public static int convertDimension(float px) {
        return Math.round(px);
    }

    /** A dimension resource in pixels, unrounded. */
    public static float getDimension(int resId) {
        return resources().getDimension(resId);
    }

    public static float getDimen(int resId) {
        return getDimension(resId);
    }

    /** A dimension resource in whole pixels. */
    public static int getDimenSize(int resId) {
        return resources().getDimensionPixelSize(resId);
    }

    public static int getDimensionPx(int resId) {
        return getDimenSize(resId);
    }

    /** A dimension resource as a text size in sp, the unit TextView.setTextSize(float) takes. */
    public static float dimenToTextSize(int resId) {
        DisplayMetrics metrics = resources().getDisplayMetrics();
        return resources().getDimension(resId) / metrics.scaledDensity;
    }
}
