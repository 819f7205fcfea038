/*
 * Checks EventRegistrationFramework instances from the factory, which returns the same instance
 * for the same name and a separate one for another name. A name can be registered only once in a
 * framework. Its time is kept in milliseconds and as a Date. Durations between two names come out
 * in milliseconds, whole seconds or printable text from years down to seconds, whatever the
 * argument order. A query on an unregistered name throws EventNotRegisteredException naming it.
 * Each test uses its own framework name, since the factory hands back the same instance for a
 * repeated name.
 */
package com.huawei.isap.util.eventregfw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class EventRegistrationFrameworkTest {

    @Test
    public void timesTwoEventsAndTheDurationBetweenThem() throws Exception {
        EventRegistrationFramework erf = EventRegistrationFrameworkFactory.getEventRegistrationFramework("durations");
        // Reads the clock before and after the registrations so the recorded times can be checked
        // to lie between these readings.
        long before = System.currentTimeMillis();
        erf.registerEvent("start");
        // Sleeping 1100 ms makes the gap at least one second, so the seconds value is at least 1.
        Thread.sleep(1100);
        erf.registerEvent("end");
        long after = System.currentTimeMillis();

        long start = erf.getMillisAtEventOccured("start");
        long end = erf.getMillisAtEventOccured("end");
        // start + 1100 <= end holds because the second registration happens at least 1100 ms after
        // the first.
        assertTrue(before <= start && start + 1100 <= end && end <= after);
        // The Date form must carry the same millisecond value as the long form.
        assertEquals(start, erf.getTimeAtEventOccured("start").getTime());

        long millis = end - start;
        assertEquals(millis, erf.getDurationBetweenEventsInMillis("start", "end"));
        assertEquals(millis, erf.getDurationBetweenEventsInMillis("end", "start"));
        // Seconds are whole seconds: a gap of 1103 ms gives 1103 / 1000 = 1, in either argument
        // order.
        assertEquals(millis / 1000, erf.getDurationBetweenEventsInSeconds("end", "start"));
        assertEquals(millis / 1000, erf.getDurationBetweenEventsInSeconds("start", "end"));
        // With a gap just over one second, every unit above seconds is 0. For 1103 ms the text
        // ends in "1 seconds".
        String printable = "0 years 0 weeks 0 days 0 hours 0 minutes " + millis / 1000 + " seconds";
        assertEquals(printable, erf.getDurationBetweenEventsInPrintableForm("start", "end"));
        assertEquals(printable, erf.getDurationBetweenEventsInPrintableForm("end", "start"));
        // An event measured against itself gives 0.
        assertEquals(0, erf.getDurationBetweenEventsInMillis("end", "end"));
    }

    @Test
    public void rejectsSecondRegistrationAndUnknownNames() throws Exception {
        EventRegistrationFramework erf = EventRegistrationFrameworkFactory.getEventRegistrationFramework("errors");
        erf.registerEvent("known");
        long first = erf.getMillisAtEventOccured("known");
        // The pause means a second registration that overwrote the time would change it, which the
        // check after the catch would detect.
        Thread.sleep(20);
        try {
            erf.registerEvent("known");
            fail("second registration accepted");
        } catch (EventAlreadyRegisteredException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("known") >= 0);
        }
        assertEquals(first, erf.getMillisAtEventOccured("known"));

        // Each pass makes one query with an unregistered name, placed on either side for the
        // duration forms. Each query must throw and name the missing event in its message.
        for (int i = 0; i < 6; i++) {
            try {
                switch (i) {
                    case 0: erf.getMillisAtEventOccured("unknown"); break;
                    case 1: erf.getTimeAtEventOccured("unknown"); break;
                    case 2: erf.getDurationBetweenEventsInMillis("known", "unknown"); break;
                    case 3: erf.getDurationBetweenEventsInMillis("unknown", "known"); break;
                    case 4: erf.getDurationBetweenEventsInSeconds("known", "unknown"); break;
                    default: erf.getDurationBetweenEventsInPrintableForm("unknown", "known"); break;
                }
                fail("query " + i + " on an unknown name answered");
            } catch (EventNotRegisteredException e) {
                assertTrue(e.getMessage(), e.getMessage().indexOf("unknown") >= 0);
            }
        }
    }

    @Test
    public void listsEventsInRegistrationOrderPerFramework() throws Exception {
        EventRegistrationFramework erf = EventRegistrationFrameworkFactory.getEventRegistrationFramework("list");
        // The same name gives the same instance.
        assertSame(erf, EventRegistrationFrameworkFactory.getEventRegistrationFramework("list"));
        erf.registerEvent("c");
        erf.registerEvent("a");
        erf.registerEvent("b");
        assertArrayEquals(new String[] {"c", "a", "b"}, erf.listEvents());

        EventRegistrationFramework other = EventRegistrationFrameworkFactory.getEventRegistrationFramework("other");
        assertNotSame(erf, other);
        assertEquals(0, other.listEvents().length);
        // Frameworks keep separate event lists, so c can be registered again in other without an
        // already-registered error.
        other.registerEvent("c");
    }
}
