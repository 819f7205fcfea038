/*
 * Drives the timer facility in memory through the setTimer overloads and the TimerTask handle. It
 * covers one-shot and counted runs, each TimerOptions mode, time ranges, absolute starts, pause,
 * resume and cancel, changes of period, count and start, pre- and post-execution hooks, argument
 * errors and statistics. A TIMER facility is fetched before each test and shut down after it.
 * Calls records every callback under the lock of its event list, so a test can wait with a time
 * limit and then check that no extra call came.
 */
package com.huawei.dopra.facilities.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.timer.udp.handler.ModuleTimerStatistic;
import com.huawei.dopra.util.TimeRange;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The timer facility in memory, started from the shipped config folder as the README says.
 */
public class TimerFacilityTest {

    /**
     * Fetched from getTimerFacility("TIMER") before each test and shut down after it, so each
     * later test asks for the facility again after that shutdown.
     */
    private TimerFacilityImpl facility;

    @BeforeClass
    public static void useShippedConfig() {
        // A relative path, so the tests expect the project folder as the working directory.
        System.setProperty("com.huawei.dopra.config", "config");
    }

    @Before
    public void create() {
        facility = (TimerFacilityImpl) TimerFacility.getTimerFacility("TIMER");
    }

    @After
    public void shutdown() {
        facility.shutdown();
    }

    /** Records each call: its handback and when it came. */
    static class Calls implements TimedObject {
        /**
         * Its monitor guards all of Calls' fields. The hook test passes its own list, so the hooks
         * and the callback append to one list in the order they ran.
         */
        final List events;
        final List times = new ArrayList();
        /**
         * Written under the lock; tests read it after await or awaitExactly has taken the same
         * lock.
         */
        Object handback;

        Calls() {
            this(new ArrayList());
        }

        Calls(List events) {
            this.events = events;
        }

        /**
         * notifyAll wakes any await blocked on the same list, so waiting ends soon after the call
         * it needs arrives.
         */
        public void execute(Object obj) {
            synchronized (events) {
                handback = obj;
                times.add(new Long(System.currentTimeMillis()));
                events.add("run");
                events.notifyAll();
            }
        }

        int count() {
            synchronized (events) {
                return times.size();
            }
        }

        /** Waits (10 s at most) until at least n calls came, and returns the count. */
        int await(int n) throws InterruptedException {
            // The deadline is ten seconds from now. wait(100) returns at least every 100 ms, so
            // the deadline is checked even when no call arrives.
            long end = System.currentTimeMillis() + 10000;
            synchronized (events) {
                while (times.size() < n && System.currentTimeMillis() < end) {
                    events.wait(100);
                }
                // If the deadline passed first, this fails with the count, for example "calls: 1
                // of 2".
                assertTrue("calls: " + times.size() + " of " + n, times.size() >= n);
                return times.size();
            }
        }

        /** Waits for n calls, then some periods more, and checks that no other call came. */
        void awaitExactly(int n) throws InterruptedException {
            await(n);
            // 600 ms is longer than the period of each repeating task counted this way (100, 200
            // or 300 ms), so a run beyond n would normally show.
            Thread.sleep(600);
            assertEquals(n, count());
        }
    }

    static void assertCode(int code, FacilityException e) {
        assertEquals(String.valueOf(code), e.getExceptionCode());
    }

    /** Waits until a finished task's handle has gone inactive. */
    static void awaitInactive(TimerTask task) throws InterruptedException {
        // At most 100 polls, 100 ms apart (about 10 s), before the assertion fails.
        for (int i = 0; i < 100 && task.isActive(); i++) {
            Thread.sleep(100);
        }
        assertFalse(task.isActive());
    }

    @Test
    public void fireOnlyOnceFiresOnceWithItsHandback() throws Exception {
        Calls now = new Calls();
        facility.setTimer(now, "now");
        Calls later = new Calls();
        // A FIRE_ONLY_ONCE task is given period 0 and count 1, and after its single run the handle
        // must go inactive.
        TimerTask task = facility.setTimer(later, "later", new Date(System.currentTimeMillis() + 100), 0, 1,
                TimerOptions.FIRE_ONLY_ONCE);
        now.awaitExactly(1);
        later.awaitExactly(1);
        assertEquals("now", now.handback);
        assertEquals("later", later.handback);
        awaitInactive(task);
    }

    @Test
    public void eachOptionFiresItsCountThenEnds() throws Exception {
        TimerOptions[] options = { TimerOptions.AFTER_EXECUTE, TimerOptions.BEFORE_EXECUTE,
                TimerOptions.FIXED_EXECUTE };
        Calls[] calls = new Calls[options.length];
        TimerTask[] tasks = new TimerTask[options.length];
        for (int i = 0; i < options.length; i++) {
            calls[i] = new Calls();
            // Every option gets the same period of 100 and count of 3, so all three must stop
            // after exactly three runs.
            tasks[i] = facility.setTimer(calls[i], null, 100, 3, options[i]);
        }
        for (int i = 0; i < options.length; i++) {
            calls[i].awaitExactly(3);
            awaitInactive(tasks[i]);
        }
    }

    /** Two ranges today, [start, start+1 s] and [start+2 s, start+3 s]. */
    static TimeRangeList twoRanges(Calendar start) {
        // Each range lasts one second, the next one starts a second after it ends, and start is
        // moved forward by 4 s in place. For example, from 10:00:01 the ranges are 10:00:01 to
        // 10:00:02 and 10:00:03 to 10:00:04, and start ends at 10:00:05.
        TimeRangeList list = new TimeRangeList();
        for (int i = 0; i < 2; i++) {
            TimeRange range = new TimeRange();
            range.setStartTime(start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), start.get(Calendar.SECOND));
            start.add(Calendar.SECOND, 1);
            range.setEndTime(start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), start.get(Calendar.SECOND));
            start.add(Calendar.SECOND, 1);
            list.addTimeRange(range);
        }
        return list;
    }

    /** The next whole second. */
    static Calendar nextSecond() {
        Calendar start = Calendar.getInstance();
        // Dropping the milliseconds and adding a second gives a whole second that is still ahead,
        // e.g. 12:00:05.300 becomes 12:00:06.000.
        start.set(Calendar.MILLISECOND, 0);
        start.add(Calendar.SECOND, 1);
        return start;
    }

    @Test
    public void afterExecuteTaskFiresInItsSecondRange() throws Exception {
        Calls calls = new Calls();
        Calendar start = nextSecond();
        // Read before twoRanges moves start; the second range begins 2 s after the first.
        long second = start.getTimeInMillis() + 2000;
        facility.setTimer(calls, null, new Date(), new Date(System.currentTimeMillis() + 86400000L),
                twoRanges(start), 300, TimerOptions.AFTER_EXECUTE);
        // Runs 300 ms apart fit at most four times into the one-second first range, since five
        // runs span 1200 ms. So the fifth call must fall in the second range.
        calls.await(5);
        assertTrue(((Long) calls.times.get(4)).longValue() >= second);
    }

    @Test
    public void noFireAfterTheLastRangeOnTheEndDate() throws Exception {
        Calls calls = new Calls();
        Calendar start = nextSecond();
        // The end of the second range, 3 s after start, read before twoRanges moves start.
        long end = start.getTimeInMillis() + 3000;
        TimerTask task = facility.setTimer(calls, null, new Date(), new Date(System.currentTimeMillis() + 60000),
                twoRanges(start), 400, TimerOptions.BEFORE_EXECUTE);
        // The task has to go inactive without a cancel, within the 10 s wait.
        awaitInactive(task);
        Thread.sleep(400);
        // the last run in range comes at about end - 200 ms, one more would come at about end + 200 ms
        Long last = (Long) calls.times.get(calls.count() - 1);
        assertTrue(calls.count() + " calls, the last " + (last.longValue() - end) + " ms after the end",
                last.longValue() < end + 100);
    }

    @Test
    public void absoluteStartWaitsForItsTime() throws Exception {
        Calls calls = new Calls();
        long start = System.currentTimeMillis() + 400;
        // The first recorded call may not come before the absolute start, 400 ms ahead.
        facility.setTimer(calls, null, new Date(start), 100, 2, TimerOptions.BEFORE_EXECUTE);
        calls.awaitExactly(2);
        assertTrue(((Long) calls.times.get(0)).longValue() >= start);
    }

    @Test
    public void pauseStopsFiringAndResumeGoesOn() throws Exception {
        Calls calls = new Calls();
        TimerTask task = facility.setTimer(calls, null, 100, TimerOptions.BEFORE_EXECUTE);
        calls.await(2);
        task.pause();
        assertTrue(task.isPaused());
        try {
            // A second pause throws TaskAlreadyPausedException with its code.
            task.pause();
            fail();
        } catch (TaskAlreadyPausedException e) {
            assertCode(405114256, e);
        }
        // restart on a paused task returns false instead of throwing.
        assertFalse(task.restart());
        Thread.sleep(300); // a run dispatched before the pause may still end
        int paused = calls.count();
        // No call during five more 100 ms periods shows that firing stopped.
        Thread.sleep(500);
        assertEquals(paused, calls.count());

        task.resume();
        assertFalse(task.isPaused());
        // Two calls beyond the count taken at the pause show that firing went on.
        calls.await(paused + 2);
        try {
            task.resume();
            fail();
        } catch (TaskNotPausedException e) {
            assertCode(405114258, e);
        }
    }

    @Test
    public void cancelStopsTheTask() throws Exception {
        Calls calls = new Calls();
        TimerTask task = facility.setTimer(calls, null, 100, TimerOptions.AFTER_EXECUTE);
        calls.await(1);
        // cancel returns true on a live task and false once the task is cancelled, and the
        // cancelled handle then refuses setPeriod with a code.
        assertTrue(task.cancel());
        Thread.sleep(300);
        int cancelled = calls.count();
        Thread.sleep(500);
        assertEquals(cancelled, calls.count());
        assertFalse(task.isActive());
        assertFalse(task.cancel());
        try {
            task.setPeriod(100);
            fail();
        } catch (FacilityException e) {
            assertCode(405114225, e);
        }
    }

    @Test
    public void aFacilityShutDownTwiceLeavesTheSharedPoolToOthers() throws Exception {
        TimerFacilityImpl other = (TimerFacilityImpl) TimerFacility.getTimerFacility("OTHER");
        other.shutdown();
        // What the garbage collector does once the shut-down facility is unreachable.
        Field reaper = TimerFacilityImpl.class.getDeclaredField("threadReaper");
        reaper.setAccessible(true);
        Object object = reaper.get(other);
        // getDeclaredMethod finds finalize only when the reaper's own class declares it; otherwise
        // it throws NoSuchMethodException.
        Method finalizer = object.getClass().getDeclaredMethod("finalize");
        finalizer.setAccessible(true);
        finalizer.invoke(object);
        Calls calls = new Calls();
        facility.setTimer(calls, null, 100, 1, TimerOptions.BEFORE_EXECUTE);
        calls.awaitExactly(1);
    }

    @Test
    public void setPeriodMovesTheNextRun() throws Exception {
        Calls calls = new Calls();
        TimerTask task = facility.setTimer(calls, null, 60000, 2, TimerOptions.BEFORE_EXECUTE);
        try {
            // A period of 0 is refused with a code.
            task.setPeriod(0);
            fail();
        } catch (FacilityException e) {
            assertCode(405114220, e);
        }
        // At period 60000, neither run would come within the 10 s wait, so two calls show that the
        // new period took effect.
        task.setPeriod(100);
        assertEquals(100, task.getPeriod());
        calls.awaitExactly(2);
    }

    @Test
    public void setNumberOfTimesChangesTheCount() throws Exception {
        Calls calls = new Calls();
        TimerTask task = facility.setTimer(calls, null, 300, 2, TimerOptions.BEFORE_EXECUTE);
        // The new total counts the runs already done, whenever the first one came.
        task.setNumberOfTimes(4);
        // Four runs in all, 300 ms apart.
        calls.awaitExactly(4);

        TimerTask once = facility.setTimer(new Calls(), null, new Date(System.currentTimeMillis() + 60000), 0, 1,
                TimerOptions.FIRE_ONLY_ONCE);
        try {
            // A FIRE_ONLY_ONCE task refuses a new count.
            once.setNumberOfTimes(3);
            fail();
        } catch (FacilityException e) {
            assertCode(405114221, e);
        }
        TimerTask counted = facility.setTimer(new Calls(), null, 60000, 2, TimerOptions.BEFORE_EXECUTE);
        try {
            // A count of 0 gets the same code as a zero count passed to setTimer.
            counted.setNumberOfTimes(0);
            fail();
        } catch (FacilityException e) {
            assertCode(405114210, e);
        }
    }

    @Test
    public void restartAndRescheduleMoveTheRun() throws Exception {
        Calls restarted = new Calls();
        TimerTask task = facility.setTimer(restarted, null, 60000, 1, TimerOptions.BEFORE_EXECUTE);
        // restart with a period returns true and stores the period, so the single run comes within
        // the wait instead of after 60 s.
        assertTrue(task.restart(100));
        assertEquals(100, task.getPeriod());
        restarted.awaitExactly(1);

        Calls rescheduled = new Calls();
        task = facility.setTimer(rescheduled, null, 60000, 1, TimerOptions.BEFORE_EXECUTE);
        try {
            // A start in the past gets the same code as a past start passed to setTimer.
            task.reschedule(new Date(System.currentTimeMillis() - 1000));
            fail();
        } catch (FacilityException e) {
            assertCode(405114203, e);
        }
        long start = System.currentTimeMillis() + 500;
        task.reschedule(new Date(start));
        rescheduled.awaitExactly(1);
        assertTrue(((Long) rescheduled.times.get(0)).longValue() >= start);
    }

    @Test
    public void preAndPostObjectsRunAroundTheCallback() throws Exception {
        final List events = new ArrayList();
        Calls calls = new Calls(events);
        // A period of 500 leaves time to attach both hooks before the first run.
        TimerTask task = facility.setTimer(calls, "hb", 500, 1, TimerOptions.BEFORE_EXECUTE);
        task.setPreExecutionObject(new PreExecutionObject() {
            public void execute(Object handback) {
                synchronized (events) {
                    events.add("pre " + handback);
                }
            }
        });
        task.setPostExecutionObject(new PostExecutionObject() {
            public void execute(Object handback) {
                synchronized (events) {
                    events.add("post " + handback);
                }
            }
        });
        calls.awaitExactly(1);
        synchronized (events) {
            // The order must be pre, run, post, with both hooks receiving the task's handback hb.
            assertEquals(Arrays.asList(new String[] { "pre hb", "run", "post hb" }), events);
        }
    }

    @Test
    public void cancelTimersWorksWithPersistenceOff() throws Exception {
        assertFalse(facility.isPersistenceSupport());
        // Only persisted tasks have ids, so with persistence off there is nothing to cancel.
        assertTrue(facility.cancelTimers(new int[] { 1, 2, 3 }));
        // An empty array returns false, while unknown ids return true.
        assertFalse(facility.cancelTimers(new int[0]));
        TimerTask task = facility.setTimer(new Calls(), null, 60000, TimerOptions.BEFORE_EXECUTE);
        try {
            // persist is refused while persistence is off.
            task.persist(1);
            fail();
        } catch (FacilityException e) {
            assertCode(405114238, e);
        }
    }

    @Test
    public void badArgumentsGiveTimerErrorCodes() {
        Calls calls = new Calls();
        Date past = new Date(System.currentTimeMillis() - 2000);
        Date future = new Date(System.currentTimeMillis() + 60000);
        // Each row holds the expected code, callback, period, count and option, which are passed
        // to the period-and-count setTimer.
        Object[][] cases = {
            { new Integer(405114201), null, new Long(100), new Long(1), TimerOptions.BEFORE_EXECUTE },
            { new Integer(405114209), calls, new Long(-5), new Long(1), TimerOptions.BEFORE_EXECUTE },
            { new Integer(405114208), calls, new Long(100), new Long(1), null },
            { new Integer(405114210), calls, new Long(100), new Long(0), TimerOptions.BEFORE_EXECUTE },
        };
        for (int i = 0; i < cases.length; i++) {
            try {
                facility.setTimer((TimedObject) cases[i][1], null, ((Long) cases[i][2]).longValue(),
                        ((Long) cases[i][3]).longValue(), (TimerOptions) cases[i][4]);
                fail("case " + i);
            } catch (FacilityException e) {
                assertCode(((Integer) cases[i][0]).intValue(), e);
            }
        }
        try {
            facility.setTimer(calls, null, past, 100, 1, TimerOptions.BEFORE_EXECUTE);
            fail();
        } catch (FacilityException e) {
            assertCode(405114203, e);
        }
        try {
            // The cast picks the overload with a Date start, so the check is on a null start.
            facility.setTimer(calls, null, (Date) null, 100, TimerOptions.BEFORE_EXECUTE);
            fail();
        } catch (FacilityException e) {
            assertCode(405114207, e);
        }
        try {
            // A null range list with valid dates is refused with its own code.
            facility.setTimer(calls, null, new Date(), future, null, 100, TimerOptions.BEFORE_EXECUTE);
            fail();
        } catch (FacilityException e) {
            assertCode(405114274, e);
        }
    }

    @Test
    public void statisticsCountFiredAndCancelledTasks() throws Exception {
        // Turned on before any task is set.
        facility.setStatisticCollectionStarted(true);
        Calls calls = new Calls();
        facility.setTimer(calls, null);
        facility.setTimer(calls, null);
        facility.setTimer(new Calls(), null, 60000, TimerOptions.BEFORE_EXECUTE).cancel();
        calls.awaitExactly(2);
        ModuleTimerStatistic statistic = facility.getModuleStatistic("TIMER");
        // Called with 1 before the averages are read; the averages then equal the counts here:
        // three tasks set, two fired, one cancelled.
        statistic.periodStatistic(1);
        assertEquals(3f, statistic.getAVGNewTask(), 0f);
        assertEquals(2f, statistic.getAVGFiredTask(), 0f);
        assertEquals(1f, statistic.getAVGCanceledTaskN(), 0f);
    }
}
