/*
 * Walks a single event registration framework instance through its behaviour and prints whether
 * each step got the outcome it expects. It registers event1, registers it again expecting the
 * already-registered exception, and pauses. It then registers event2 and queries event0, which was
 * never registered. Next it prints event1's times and the durations between event pairs, then
 * lists the registered events. Lines marked "Success" or "Failure" state whether the expected
 * exception arrived, and any other exception goes to BasicUtilsDebug.print.
 */
package com.huawei.isap.util.eventregfw;

import com.huawei.dopra.util.BasicUtilsDebug;

public class EventRegistrationFrameworkSample {
	
	
	public static void main (String[] args) {
		
		// The factory is asked for a framework under the name "Sample"; every later call goes
		// through this one instance, so events registered here are what later lookups and
		// durations see.
		EventRegistrationFramework erf = EventRegistrationFrameworkFactory.getEventRegistrationFramework ("Sample");

		try {
		
			// Each step sits in its own try block, so an exception from one call is reported and
			// the remaining steps still run. This is the first registration of event1, so the
			// already-registered exception here is reported as a failure.
			erf.registerEvent ("event1");

		} catch (EventAlreadyRegisteredException e) {
			
			System.out.println (new StringBuffer ().append ("Failure, unexpected exception: ").append (e.getMessage ()).toString ());

		} catch (Exception e) {

			BasicUtilsDebug.print (e);

		}

		try {
		
			// The same name is registered again; this step only succeeds by throwing, which
			// depends on the registration above having run first.
			erf.registerEvent ("event1");

		} catch (EventAlreadyRegisteredException e) {
			
			System.out.println (new StringBuffer ().append ("Success: got the expected exception,\n").append (e.getMessage ()).toString ());

		} catch (Exception e) {

			BasicUtilsDebug.print (e);

		}

		try {
			
			// A pause of 10000 ms places event2's registration at least ten seconds after
			// event1's, so the duration calls below have a real gap to measure.
			Thread.sleep (10000);

		} catch (InterruptedException e) {
			
			BasicUtilsDebug.print (e);

		}

		try {
		
			erf.registerEvent ("event2");

		} catch (EventAlreadyRegisteredException e) {
			
			System.out.println (new StringBuffer ().append ("Failure, unexpected exception: ").append (e.getMessage ()).toString ());

		} catch (Exception e) {

			BasicUtilsDebug.print (e);

		}

		try {
		
			// event0 was never registered, so this lookup and the next one are both expected to
			// throw the not-registered exception.
			erf.getMillisAtEventOccured ("event0");

		} catch (EventNotRegisteredException e) {
			
			System.out.println (new StringBuffer ().append ("Success: got the expected exception,\n").append (e.getMessage ()).toString ());

		} catch (Exception e) {

			BasicUtilsDebug.print (e);

		}

		try {
		
			erf.getTimeAtEventOccured ("event0");

		} catch (EventNotRegisteredException e) {
			
			System.out.println (new StringBuffer ().append ("Success: got the expected exception,\n").append (e.getMessage ()).toString ());

		} catch (Exception e) {

			BasicUtilsDebug.print (e);

		}

		try {
				
			System.out.println (new StringBuffer ().append ("Event event1 occured at ").append (erf.getMillisAtEventOccured ("event1")).append (" millis!").toString ());
			// Both forms of event1's time are printed inside one try block, so if the first call
			// throws, the second is never reached.
			System.out.println (new StringBuffer ().append ("Event event1 occured at ").append (erf.getTimeAtEventOccured ("event1")).toString ());

		} catch (EventNotRegisteredException e) {

			System.out.println (new StringBuffer ().append ("Failure, unexpected exception: ").append (e.getMessage ()).toString ());

		} catch (Exception e) {
			
			BasicUtilsDebug.print (e);

		}

		try {
				
			// The arguments here are event2 then event1, while the seconds call below passes
			// event1 then event2, so both argument orders are exercised under the same label.
			System.out.println (new StringBuffer ().append ("duration between event1 and event2: ").append (erf.getDurationBetweenEventsInMillis ("event2", "event1")).append (" millis").toString ());

		} catch (EventNotRegisteredException e) {

			System.out.println (new StringBuffer ().append ("Failure, unexpected exception: ").append (e.getMessage ()).toString ());

		} catch (Exception e) {
			
			BasicUtilsDebug.print (e);

		}

		try {
				
			System.out.println (new StringBuffer ().append ("duration between event1 and event2: ").append (erf.getDurationBetweenEventsInSeconds ("event1", "event2")).append (" Seconds").toString ());

		} catch (EventNotRegisteredException e) {

			System.out.println (new StringBuffer ().append ("Failure, unexpected exception: ").append (e.getMessage ()).toString ());

		} catch (Exception e) {
			
			BasicUtilsDebug.print (e);

		}

		try {
				
			System.out.println (new StringBuffer ().append ("duration between event1 and event2: ").append (erf.getDurationBetweenEventsInPrintableForm ("event2" ,"event1")).toString ());

		} catch (EventNotRegisteredException e) {

			System.out.println (new StringBuffer ().append ("Failure, unexpected exception: ").append (e.getMessage ()).toString ());

		} catch (Exception e) {
			
			BasicUtilsDebug.print (e);

		}

		try {
				
			// An event paired with itself is run through the printable, millis and seconds forms,
			// and any exception is reported as a failure.
			System.out.println (new StringBuffer ().append ("duration between event1 and event1: ").append (erf.getDurationBetweenEventsInPrintableForm ("event1", "event1")).toString ());

		} catch (EventNotRegisteredException e) {

			System.out.println (new StringBuffer ().append ("Failure, unexpected exception: ").append (e.getMessage ()).toString ());

		} catch (Exception e) {
			
			BasicUtilsDebug.print (e);

		}

		try {
				
			System.out.println (new StringBuffer ().append ("duration between event1 and event1: ").append (erf.getDurationBetweenEventsInMillis ("event1", "event1")).append (" millis").toString ());

		} catch (EventNotRegisteredException e) {

			System.out.println (new StringBuffer ().append ("Failure, unexpected exception: ").append (e.getMessage ()).toString ());

		} catch (Exception e) {
			
			BasicUtilsDebug.print (e);

		}

		try {
				
			System.out.println (new StringBuffer ().append ("duration between event1 and event1: ").append (erf.getDurationBetweenEventsInSeconds ("event1", "event1")).append (" seconds").toString ());

		} catch (EventNotRegisteredException e) {

			System.out.println (new StringBuffer ().append ("Failure, unexpected exception: ").append (e.getMessage ()).toString ());

		} catch (Exception e) {
			
			BasicUtilsDebug.print (e);

		}

		try {
				
			// event3, event24, event5 and event10 were never registered, so each of these three
			// calls treats the not-registered exception as success.
			System.out.println (new StringBuffer ().append ("duration between event3 and event1: ").append (erf.getDurationBetweenEventsInPrintableForm ("event3", "event1")).toString ());

		} catch (EventNotRegisteredException e) {

			System.out.println (new StringBuffer ().append ("Success, got the expected exception: ").append (e.getMessage ()).toString ());

		} catch (Exception e) {
			
			BasicUtilsDebug.print (e);

		}

		try {
				
			System.out.println (new StringBuffer ().append ("duration between event1 and event24: ").append (erf.getDurationBetweenEventsInMillis ("event1", "event24")).append (" millis").toString ());

		} catch (EventNotRegisteredException e) {

			System.out.println (new StringBuffer ().append ("Success, got the expected exception: ").append (e.getMessage ()).toString ());

		} catch (Exception e) {
			
			BasicUtilsDebug.print (e);

		}

		try {
				
			System.out.println (new StringBuffer ().append ("duration between event5 and event10: ").append (erf.getDurationBetweenEventsInSeconds ("event5", "event10")).append (" seconds").toString ());

		} catch (EventNotRegisteredException e) {

			System.out.println (new StringBuffer ().append ("Success, got the expected exception: ").append (e.getMessage ()).toString ());

		} catch (Exception e) {
			
			BasicUtilsDebug.print (e);

		}
		
		try {

			// Listing runs last, after event1 and event2 are registered, so it reflects every
			// registration made above; the loop numbers names from 0.
			String [] listOfEvents = erf.listEvents ();
			
			for (int i = 0; i < listOfEvents.length; i++) {
				
				System.out.println (new StringBuffer ().append ("Event #").append (i).append (": ").append (listOfEvents [i]).toString ());

			}

		} catch (Exception e) {
			
			BasicUtilsDebug.print (e);

		}

	}

}
