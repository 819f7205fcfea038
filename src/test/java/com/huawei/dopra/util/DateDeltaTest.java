/*
 * Checks that DateDelta.getCountdown splits the time between two dates into years, weeks, days,
 * hours, minutes and seconds, and that the result is the same whichever date comes first.
 */
package com.huawei.dopra.util;

import static org.junit.Assert.assertArrayEquals;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class DateDeltaTest {

    private static final long HOUR = 60L * 60 * 1000;

    /** 15 January 2024, 10:00 UTC: no daylight-saving change lies within three days of it. */
    private static final Date START = new Date(1705312800000L);

    private static Date plus(long millis) {
        return new Date(START.getTime() + millis);
    }

    @Test
    public void countdownSplitsIntoYearsWeeksDaysHoursMinutesSeconds() {
        DateDelta delta = new DateDelta();
        // later date first, as DateDelta.main passes it
        assertArrayEquals(new int[] {0, 0, 0, 1, 0, 0}, delta.getCountdown(plus(HOUR), START));
        // 47 * HOUR / 2 is 23.5 hours, so 23 hours 30 minutes.
        assertArrayEquals(new int[] {0, 0, 0, 23, 30, 0}, delta.getCountdown(START, plus(47 * HOUR / 2)));
        // 72 hours rolls over into 3 days, with 0 hours left.
        assertArrayEquals(new int[] {0, 0, 3, 0, 0, 0}, delta.getCountdown(START, plus(72 * HOUR)));
    }

    @Test
    public void countdownAcrossA25HourDay() {
        TimeZone old = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // 2026-10-24 12:00 CEST to 2026-10-26 11:30 CET: 48.5 hours, the clocks go back between
            Date start = new Date(1792836000000L);
            // 97 * HOUR / 2 is 48.5 hours. The expected 2 days 30 minutes counts fixed 24-hour
            // days. Counting calendar days would give 1 day 23 hours 30 minutes, because the end
            // clock time is earlier than the start.
            assertArrayEquals(new int[] {0, 0, 2, 0, 30, 0},
                    new DateDelta().getCountdown(start, new Date(start.getTime() + 97 * HOUR / 2)));
        } finally {
            TimeZone.setDefault(old);
        }
    }
}
