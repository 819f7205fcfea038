/*
 * Checks DailyTrigger's registration rules and the executor's computation of the next local
 * midnight. The first test shows that a registration is identified by its task and handback, with
 * handbacks compared by equals. It also shows that a null task, a repeated pair, and an unknown or
 * null key are refused, and that unregisterAllTasks leaves nothing to unregister. The second test
 * builds a time zone whose daylight saving ends today and calls the private computeStartOfNextDay
 * through reflection.
 */
package com.huawei.dopra.util.dailytriggerfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.huawei.dopra.util.dailytriggerfw.exception.RegistrationFailureException;
import com.huawei.dopra.util.dailytriggerfw.exception.UnRegistrationFailureException;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;

public class DailyTriggerTest {

    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    private static void registerFails(DailyTrigger trigger, DailyTriggerExecutable task, Object handBack) {
        // fail throws an AssertionError, which the catch for RegistrationFailureException does not
        // stop, so a register that succeeds fails the test.
        try {
            trigger.register(task, handBack);
            fail("registered " + task + "/" + handBack);
        } catch (RegistrationFailureException expected) {
        }
    }

    private static void unregisterFails(DailyTrigger trigger, String key) {
        try {
            trigger.unregister(key);
            fail("unregistered " + key);
        } catch (UnRegistrationFailureException expected) {
        }
    }

    @Test
    public void duplicatesAndUnknownKeysAreRefusedAndUnregisterAllEmptiesTheTable() throws Exception {
        DailyTrigger trigger = DailyTrigger.getInstance();
        DailyTriggerExecutable task = new DailyTriggerExecutable() {
            public void execute(Object handback) {
            }
        };
        String nullKey = trigger.register(task, null);
        String aKey = trigger.register(task, "a");
        assertFalse(nullKey.equals(aKey));
        registerFails(trigger, task, null);
        // A new String equal to "a" is still refused, which shows handbacks are compared by equals
        // and not by identity.
        registerFails(trigger, task, new String("a"));
        registerFails(trigger, null, "b");

        trigger.unregister(nullKey);
        unregisterFails(trigger, nullKey);
        unregisterFails(trigger, null);
        // Once its key has been unregistered, the same task with a null handback can be registered
        // again.
        String againKey = trigger.register(task, null);

        trigger.unregisterAllTasks();
        unregisterFails(trigger, aKey);
        unregisterFails(trigger, againKey);
        // After unregisterAllTasks, the task with handback "a" is accepted again.
        trigger.register(task, "a");
    }

    @Test
    public void nextMidnightAfterADaylightSavingEndIs25HoursAway() throws Exception {
        // local standard time near noon, so today's date cannot change during the test
        int offset = (int) ((DAY * 3 / 2 - System.currentTimeMillis() % DAY) % DAY);
        if (offset > DAY / 2)
            offset -= DAY;
        GregorianCalendar today = new GregorianCalendar(new SimpleTimeZone(offset, "noon"));
        int month = today.get(Calendar.MONTH);
        int date = today.get(Calendar.DATE);
        // daylight saving from the 1st of a month half a year away until 02:00 today, when clocks go back to 01:00
        TimeZone zone = new SimpleTimeZone(offset, "dst-ends-today", (month + 6) % 12, 1, 0,
                (int) (2 * HOUR), month, date, 0, (int) (2 * HOUR));
        GregorianCalendar midnight = new GregorianCalendar(zone);
        // clear() resets every field, so set(year, month, date) gives 00:00 today in this zone,
        // while daylight time is still in force.
        midnight.clear();
        midnight.set(today.get(Calendar.YEAR), month, date);

        TimeZone old = TimeZone.getDefault();
        TimeZone.setDefault(zone);
        try {
            Method next = DailyTriggerExecutor.class.getDeclaredMethod("computeStartOfNextDay");
            next.setAccessible(true);
            Date nextDay = (Date) next.invoke(new DailyTriggerExecutor());
            // From today's midnight in daylight time to tomorrow's midnight in standard time, the
            // hour from 01:00 to 02:00 is lived twice, so the gap is 25 hours; the check relies on
            // computeStartOfNextDay returning tomorrow's midnight when called around noon.
            assertEquals(25 * HOUR, nextDay.getTime() - midnight.getTimeInMillis());
        } finally {
            // Restoring the default zone in finally keeps this test's zone from affecting other
            // tests in the same JVM.
            TimeZone.setDefault(old);
        }
    }
}
