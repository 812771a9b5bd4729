/*
 * Formats millisecond durations as clock strings and compares a timestamp with the current time by
 * calendar fields in the default time zone and locale. Each method first offers itself to the
 * Robust PatchProxy and returns the patch result when supported.
 */
package com.cyrotec.app.business.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

public class TimeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatMinutesSeconds(long duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(duration)}, null, changeQuickRedirect, true, 1110, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Truncates to whole seconds, and minutes are not capped at 59: 3,725,000 ms becomes 3725
        // s and then "62:05".
        duration /= 1000;
        return String.format("%02d:%02d", (int) (duration / 60), (int) (duration % 60));
    }

    public static String formatHoursMinutesSeconds(long duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(duration)}, null, changeQuickRedirect, true, 1111, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        duration /= 1000;
        int hours, minutes, seconds;

        // With 3725 s: hours = 1, minutes = 125 / 60 = 2, seconds = 5, giving "01:02:05". Hours
        // can exceed two digits.
        hours = (int) (duration / 3600);
        minutes = (int) ((duration % 3600) / 60);
        seconds = (int) (duration % 60);

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    public static boolean isOlderThanDays(long time, int days) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time), new Integer(days)}, null, changeQuickRedirect, true, 1112, new Class[]{Long.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(time);
        // Timestamps in a different year always return true, whatever days is; for example, 31
        // December against 1 January gives true even for days = 5. Within a year the absolute day
        // difference is used, so future times count the same as past ones.
        if (last.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
            int dayOfYearLast = last.get(Calendar.DAY_OF_YEAR);
            return Math.abs(dayOfYearNow - dayOfYearLast) >= days;
        } else {
            return true;
        }
    }

    // 与当前时间不在同一天的同一个上午/下午时返回 true
    public static boolean isNotToday(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 1113, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(time);

        // Year, day of year and AM/PM are compared. Example: 09:00 and 14:00 on the
        // same day return true.
        int dayLast = last.get(Calendar.DAY_OF_YEAR);
        // AM_PM is 0 for the morning half and 1 for the afternoon half of the day.
        int periodLast = last.get(Calendar.AM_PM);
        int periodNow = now.get(Calendar.AM_PM);
        return now.get(Calendar.YEAR) != last.get(Calendar.YEAR)
                || now.get(Calendar.DAY_OF_YEAR) != dayLast || periodLast != periodNow;
    }
}
