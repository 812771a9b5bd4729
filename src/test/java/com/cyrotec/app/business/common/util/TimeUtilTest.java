package com.cyrotec.app.business.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** The day and duration rules that the popup limits and the media screens rest on. */
public class TimeUtilTest {

    @Test
    public void daysCountByCalendarDayAndAnotherYearIsAlwaysOlder() {
        // TimeUtil reads the clock itself: a check that ran across midnight compared times of two
        // different days, so it is run again (at most once more: a day does not pass twice).
        for (int attempt = 0; ; attempt++) {
            long before = dayOf(System.currentTimeMillis());
            AssertionError failure = null;
            try {
                checkDays();
            } catch (AssertionError e) {
                failure = e;
            }
            if (dayOf(System.currentTimeMillis()) == before || attempt > 0) {
                if (failure != null) {
                    throw failure;
                }
                return;
            }
        }
    }

    private static long dayOf(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR);
    }

    private static void checkDays() {
        long now = System.currentTimeMillis();
        assertFalse(TimeUtil.isOlderThanDays(now, 1));
        assertTrue(TimeUtil.isOlderThanDays(now, 0));
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        assertTrue(TimeUtil.isOlderThanDays(lastYear.getTimeInMillis(), 400));
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_YEAR, -7);
        boolean sameYear = weekAgo.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(!sameYear, TimeUtil.isOlderThanDays(weekAgo.getTimeInMillis(), 8));
        assertTrue(TimeUtil.isOlderThanDays(weekAgo.getTimeInMillis(), 7));
    }

    @Test
    public void durationsFormatWithoutWrappingMinutes() {
        assertEquals("62:05", TimeUtil.formatMinutesSeconds(3725000L));
        assertEquals("01:02:05", TimeUtil.formatHoursMinutesSeconds(3725999L));
    }
}
