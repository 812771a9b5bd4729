package com.cyrotec.app.mass.weex.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素），传给 weex 页面作为 displayWidth / displayHeight
 */
public class ScreenUtil {

    /**
     * An activity gives the size of its window's display; without one (null) the application's
     * resources are used.
     */
    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    private static DisplayMetrics getMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (context instanceof Activity && ((Activity) context).getWindowManager() != null) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics;
        }
        Context app = context != null ? context : com.cyrotec.app.application.BaseYMTApp.getContext();
        return app.getResources().getDisplayMetrics();
    }
}
