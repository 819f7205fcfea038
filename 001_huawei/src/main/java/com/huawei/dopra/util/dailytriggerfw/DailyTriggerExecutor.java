package com.huawei.dopra.util.dailytriggerfw;

import com.huawei.dopra.util.BasicUtilsDebug;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

/****<p>
* It polls for the days for triggering. It will trigger the every day the
* {@link DailyTriggerExecutable#execute(Object)} method of all the
* registered objects.</p>
*
*/
public class DailyTriggerExecutor extends Thread
{
	// The "Thread.sleep" wakeup intervals approximate the CPUs clock granularity.
	// Run some tests to help calculate this value. This is used
	// later on to adjust the sleep intervals.
	private static final long DELTA;

	/**
	 * Measures the smallest step of System.currentTimeMillis by spinning until its value changes;
	 * the warm-up loop keeps class loading out of the measurement.
	 */
	static
	{
		// -- Run things once to eliminate any class loading initialization -
		// -- system hits. And run the loop a few more times just to warm up --
		// -- and stabilize. ---------------------------------------
		long timeSnap;
		long prevTimeSnap;

		for (int cnt = 0; cnt < 1000; cnt++)
		{
			timeSnap = System.currentTimeMillis();
		}

		timeSnap = System.currentTimeMillis();

		// --- Get two different timestamps by polling System.currentTimeMillis ---
		// --- until a difference between the two timestamps exists. ---
		prevTimeSnap = timeSnap;

		while(timeSnap == prevTimeSnap)
		{
			timeSnap = System.currentTimeMillis();
		}

		// The difference between the two timestamps is
		// our delta value.
		DELTA = (timeSnap - prevTimeSnap);

		// That's it for the initialization.
		DailyTriggerUtils.print("DELTA : " + DELTA);
	}

	// --- Override from the base class (Thread)
	public void run()
	{
		// -- Run forever, triggering all registered tasks once a day.
		for(;;)
		{
			// Variables to compute the wait interval
			// before going into a "Thread.sleep" loop.
			final long timeToWait = getWaitInterval();

			DailyTriggerUtils.print("timeToWait : " + timeToWait);

			// -- Sleep until the next 24-hour boundary --
			try
			{
				// An interrupt ends the sleep early; it is logged and the tasks are still
				// triggered in this pass.
				Thread.sleep(timeToWait);
			}
			catch (Exception e)
			{
				BasicUtilsDebug.print(e);
			}

			DailyTriggerUtils.print("After sleep... Started triggering the tasks...");

			final DailyTrigger dailyTrigger = DailyTrigger.getInstance();
			final Hashtable keyVsTriggerObj = dailyTrigger.getUniqueKeyVsTask();

			// Keys are copied so registrations may change meanwhile; a key removed after the copy
			// gives null and is skipped.
			final String[] uniqueKeys = (String[])keyVsTriggerObj.keySet()
					.toArray(new String[0]);

			for (int cnt = 0; cnt < uniqueKeys.length; cnt++)
			{
				final DailyTriggerTask dailyTriggerTask = (DailyTriggerTask)keyVsTriggerObj
						.get(uniqueKeys[cnt]);

				if (null != dailyTriggerTask)
				{
					final DailyTriggerExecutable triggerObj = dailyTriggerTask
							.getDailyTriigerExecutable();
					final Object handBackObj = dailyTriggerTask.getHandBack();
					// Each task runs in its own thread, so a slow or failing task holds up neither
					// the others nor this loop.
					final DailyTriggerExecThread dailyTriggerExecThread = new DailyTriggerExecThread(
							triggerObj, handBackObj);
					dailyTriggerExecThread.start();
				}
			}

			DailyTriggerUtils.print("Completed triggering the tasks...");
		}
	}// ~ End of run()

	// End of override from the base class ...

	/**
	 * Compute the start-of-day for the next day based on the current daytime.
	 *
	 * @return The precise date/time for the start-of-day tomorrow relative to
	 *         the current system time.
	 */
	private Date computeStartOfNextDay()
	{
		// Get a new Calendar instance based on current system time in the
		// default TimeZone ...
		final Calendar cal = Calendar.getInstance();

		// Compute the beginning of the next day by resetting the time.
		final int year = cal.get(Calendar.YEAR);
		final int month = cal.get(Calendar.MONTH);
		final int date = cal.get(Calendar.DATE);
		// Only year, month and date are set, giving today's midnight in the default time zone; one
		// calendar day is added next, so a 23- or 25-hour daylight-saving day still ends at midnight.
		final GregorianCalendar gc = new GregorianCalendar(year, month, date);
		gc.add(Calendar.DATE, 1);

		final Date nextDay = gc.getTime();

		DailyTriggerUtils.print("next day used for calculation : " + nextDay);
		return nextDay;
	}

	/**
	 * Compute the wait interval until the start of the next day based on the
	 * current time.
	 */
	private long getWaitInterval()
	{
		// Our goal is to wake up at the beginning of the next day!
		final long timeToWait = computeStartOfNextDay().getTime()
				- System.currentTimeMillis();

		// Note the adjustment factor used to make "timeToWait" as accurate
		// as possible.
		final long intervalAdjust = (DELTA - (timeToWait % DELTA));

		// Rounds the wait up to a multiple of DELTA: with DELTA 16 and 1000 ms left, remainder 8
		// gives 1008; an exact multiple is kept.
		return (intervalAdjust < DELTA) ? timeToWait + intervalAdjust : timeToWait;
	}

}// ~ End of DailyTriggerExecutor class.
