package com.huawei.dopra.facilities.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.dopra.facilities.FacilityException;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A module with its own block in TimerConfig.xml gets that block's settings; one without a block
 * gets the "TIMER" block's.
 */
public class TimerConfigBlocksTest {

    @BeforeClass
    public static void useTestConfig() throws Exception {
        System.setProperty("timer.config.home",
                new File(TimerConfigBlocksTest.class.getResource("/timer/blocks").toURI()).getPath());
    }

    @Test
    public void ownBlockGivesOwnQueuesOthersGetTimerBlock() throws Exception {
        // OWN's block also holds a <persistence> block without a provider class.
        TimerFacilityImpl own = (TimerFacilityImpl) TimerFacility.getTimerFacility("OWN");
        TimerFacilityImpl other = (TimerFacilityImpl) TimerFacility.getTimerFacility("OTHER");
        try {
            assertTrue(own.getAutoResume());
            assertFalse(own.isPersistenceSupport());
            assertEquals(2, other.getInitialTimerPoolSize());
            assertFalse(other.getAutoResume());

            // OWN's common queue holds 4 tasks at most; OTHER's grows.
            for (int i = 0; i < 4; i++) {
                own.setTimer(new TimerFacilityTest.Calls(), null, 60000, TimerOptions.BEFORE_EXECUTE);
                other.setTimer(new TimerFacilityTest.Calls(), null, 60000, TimerOptions.BEFORE_EXECUTE);
            }
            other.setTimer(new TimerFacilityTest.Calls(), null, 60000, TimerOptions.BEFORE_EXECUTE);
            try {
                own.setTimer(new TimerFacilityTest.Calls(), null, 60000, TimerOptions.BEFORE_EXECUTE);
                fail();
            } catch (FacilityException e) {
                assertEquals("405114206", e.getExceptionCode());
            }

            // A task of OWN's fixed period goes to that period's own queue, and fires there.
            TimerFacilityTest.Calls calls = new TimerFacilityTest.Calls();
            own.setTimer(calls, null, 200, 2, TimerOptions.BEFORE_EXECUTE);
            assertEquals(1, own.getSize_TaskQueue(200));
            calls.awaitExactly(2);
        } finally {
            own.shutdown();
            other.shutdown();
        }
    }
}
