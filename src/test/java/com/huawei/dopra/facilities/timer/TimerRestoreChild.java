package com.huawei.dopra.facilities.timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The JVM that TimerRestoreTest starts: "persist" saves tasks of several kinds; "restore ID:N ..."
 * starts the facility, which restores them, and waits until task ID fired N times; "bme" starts it
 * under BME and waits for one task. Each firing prints "fired ID".
 */
public class TimerRestoreChild {

    static final List FIRED = new ArrayList();

    /** The restored callback: the handback of a persisted task is its id. */
    public static class Fired implements TimedObject {
        public void execute(Object handback) {
            System.out.println("fired " + handback);
            synchronized (FIRED) {
                FIRED.add(handback);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        if ("bme".equals(args[0])) {
            // as started with -Dbme.context=true -Dcom.huawei.dopra.config=config
            System.setProperty("bme.context", "true");
            System.setProperty("com.huawei.dopra.config", "config");
        }
        TimerFacility facility = TimerFacility.getTimerFacility("TIMER");
        if ("bme".equals(args[0])) {
            facility.setTimer(new Fired(), "bme");
            while (count("bme") < 1) {
                Thread.sleep(50);
            }
        } else if ("persist".equals(args[0])) {
            // Far enough ahead to be still to come when the restoring JVM is up.
            Date start = new Date(System.currentTimeMillis() + 8000);
            facility.setTimer(new Fired(), null, 4000, 2, TimerOptions.BEFORE_EXECUTE).persist(1);
            facility.setTimer(new Fired(), null, start, 300, 2, TimerOptions.BEFORE_EXECUTE).persist(2);
            TimerTask paused = facility.setTimer(new Fired(), null, 300, TimerOptions.BEFORE_EXECUTE);
            paused.persist(3);
            paused.pause();
            facility.setTimer(new Fired(), null, start, 0, 1, TimerOptions.FIRE_ONLY_ONCE).persist(4);
            TimerTask cancelled = facility.setTimer(new Fired(), null, 60000, 1, TimerOptions.BEFORE_EXECUTE);
            cancelled.persist(5);
            cancelled.cancel();
            TimerTask finished = facility.setTimer(new Fired(), null, new Date(System.currentTimeMillis() + 500), 0,
                    1, TimerOptions.FIRE_ONLY_ONCE);
            finished.persist(6);
            while (finished.isActive()) {
                Thread.sleep(50);
            }
        } else {
            System.out.println("paused 3 " + facility.getTask(3).isPaused());
            long end = System.currentTimeMillis() + 30000;
            for (int i = 1; i < args.length; i++) {
                Integer id = Integer.valueOf(args[i].split(":")[0]);
                int times = Integer.parseInt(args[i].split(":")[1]);
                while (count(id) < times && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                }
            }
        }
        Thread.sleep(500); // lets the last row updates end before the pool is stopped
        facility.shutdown();
        System.exit(0);
    }

    static int count(Object id) {
        synchronized (FIRED) {
            return Collections.frequency(FIRED, id);
        }
    }
}
