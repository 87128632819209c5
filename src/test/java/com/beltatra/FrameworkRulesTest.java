/*
 * Checks DateTimeUtils results for durations given in minutes and in milliseconds, and its
 * weekday, weekend, AM/PM and today checks on timestamps.
 */
package com.beltatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltatra.utils.DateTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * 基础框架的规则：日期工具
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

    @Test
    public void dateTimeUtilsFormatsDurationsAndDays() {
        // Zero minutes gives a placeholder; whole hours leave out the minute part, and mixed
        // values show both.
        assertEquals("--分钟", DateTimeUtils.minConvertDayHourMin(0));
        assertEquals("45分钟", DateTimeUtils.minConvertDayHourMin(45));
        assertEquals("2小时", DateTimeUtils.minConvertDayHourMin(120));
        assertEquals("1小时5分钟", DateTimeUtils.minConvertDayHourMin(65));
        // 3661000 ms is 3600 + 60 + 1 seconds.
        assertEquals("1h1min1s", DateTimeUtils.getGapTime(3661000));
        Calendar saturday = Calendar.getInstance();
        // Only fields down to the minute are set, so this Saturday at 9:00 keeps the current
        // seconds; it must count as a weekend and as AM.
        saturday.set(2026, Calendar.DECEMBER, 12, 9, 0);
        assertEquals("周六", DateTimeUtils.getWeek(saturday.getTimeInMillis()));
        assertTrue(DateTimeUtils.isWeekend(saturday.getTimeInMillis()));
        assertEquals("AM", DateTimeUtils.amOrPm(saturday.getTimeInMillis()));
        assertTrue(DateTimeUtils.isToday(System.currentTimeMillis()));
    }
}
