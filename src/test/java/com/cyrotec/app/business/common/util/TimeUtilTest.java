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
