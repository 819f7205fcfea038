package com.huawei.dopra.facilities.timer;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * With neither a module's own block nor a "TIMER" block, the block without a name is used.
 */
public class TimerUnnamedBlockTest {

    @BeforeClass
    public static void useTestConfig() throws Exception {
        System.setProperty("timer.config.home",
                new File(TimerUnnamedBlockTest.class.getResource("/timer/unnamed").toURI()).getPath());
    }

    @Test
    public void blockWithoutNameServesEveryModule() {
        TimerFacilityImpl facility = (TimerFacilityImpl) TimerFacility.getTimerFacility("ANY");
        try {
            assertEquals(48, facility.getTimerPoolSize());
        } finally {
            facility.shutdown();
        }
    }
}
