/*
 * Stores a timestamp in app preferences and checks whether more than five days have passed since
 * it.
 */
package com.cyrotec.app.mass.user.utils;

import com.cyrotec.app.mass.AppPreferences;

public class TimeUtils {
    private static final long FIVE_DAYS_MILLIS = 5 * 24 * 60 * 60 * 1000L;


    public static boolean isOverFiveDays() {

        // A missing key gives 0, so the check is true until saveCurrentTime first runs.
        long lastTime = AppPreferences.getInstance().getPreferences().getLong("greater_than_5day", 0L);
        long now = System.currentTimeMillis();
        return now - lastTime > FIVE_DAYS_MILLIS;
    }

    public static void saveCurrentTime() {
        long now = System.currentTimeMillis();
        AppPreferences.getInstance().getPreferences().edit().putLong("greater_than_5day", now).commit();
    }

}
