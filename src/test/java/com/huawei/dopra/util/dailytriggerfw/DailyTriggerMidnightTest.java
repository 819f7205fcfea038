/*
 * Sets the default time zone so that local midnight falls about four seconds ahead, registers one
 * task twice on the DailyTrigger singleton with a string handback and with a null handback, and
 * then waits for both runs. Each run records its handback and the local minute of the day when it
 * ran, which must be 0 for both.
 */
package com.huawei.dopra.util.dailytriggerfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Runs in its own JVM, so the trigger's executor starts here, in a time zone where midnight is 4 s away. */
public class DailyTriggerMidnightTest {

    @Test
    public void registeredTasksRunAtLocalMidnightWithTheirHandbacks() throws Exception {
        // load the executor (its clock probe) before the countdown starts
        Class.forName(DailyTriggerExecutor.class.getName());
        long day = 24 * 3600000L;
        // The offset makes UTC now plus offset fall 4000 ms short of a whole day: at 10:00:00 UTC
        // it is 86396000 - 36000000 = 50396000 ms (+13:59:56), so local time is 23:59:56.
        int offset = (int) ((day - 4000 - System.currentTimeMillis() % day) % day);
        // An offset over half a day is moved to the negative side, keeping the zone within ±12 h;
        // in the example it becomes -36004000 ms (-10:00:04), which is still 23:59:56 local, only
        // on the previous date.
        if (offset > day / 2)
            offset -= day;
        TimeZone.setDefault(new SimpleTimeZone(offset, "midnight-in-4s"));

        // The latch waits for both registrations to run, and the 60 s limit allows for the 4 s
        // countdown plus scheduling delay.
        final CountDownLatch fired = new CountDownLatch(2);
        final List handBacks = new ArrayList();
        final List minutesOfDay = new ArrayList();
        DailyTriggerExecutable task = new DailyTriggerExecutable() {
            public void execute(Object handback) {
                Calendar now = Calendar.getInstance();
                // The task runs on the executor's thread, so both lists are updated and later read
                // under the same lock.
                synchronized (handBacks) {
                    handBacks.add(handback);
                    minutesOfDay.add(Integer.valueOf(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)));
                }
                fired.countDown();
            }
        };
        DailyTrigger trigger = DailyTrigger.getInstance();
        trigger.register(task, "handback");
        trigger.register(task, null);

        assertTrue("no task ran at midnight", fired.await(60, TimeUnit.SECONDS));
        synchronized (handBacks) {
            assertTrue(handBacks.contains("handback") && handBacks.contains(null));
            assertEquals(Integer.valueOf(0), minutesOfDay.get(0));
            assertEquals(Integer.valueOf(0), minutesOfDay.get(1));
        }
    }
}
