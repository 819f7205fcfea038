package com.huawei.isap.util.eventregfw;

import com.huawei.dopra.util.DateDelta;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records when named events occur and answers questions about them: the time of an event and the
 * duration between two events. Frameworks are obtained from EventRegistrationFrameworkFactory.
 */
public class EventRegistrationFramework {

	/**
	 * Time of each registered event in milliseconds (Long), keyed by event name, in registration
	 * order.
	 */
	private final Map m_events = new LinkedHashMap ();

	/**
	 * Created by EventRegistrationFrameworkFactory only.
	 */
	EventRegistrationFramework () {
	}

	/**
	 * Records the current time as the time the event occured.
	 *
	 * @param p_eventName name of the event
	 * @exception EventAlreadyRegisteredException if the name is already registered
	 */
	public synchronized void registerEvent (String p_eventName) throws EventAlreadyRegisteredException {

		if (m_events.containsKey (p_eventName)) {

			throw new EventAlreadyRegisteredException (new StringBuffer ().append ("Event ").append (p_eventName).append (" is already registered").toString ());

		}

		m_events.put (p_eventName, new Long (System.currentTimeMillis ()));

	}

	/**
	 * @param p_eventName name of a registered event
	 * @return the time the event occured, in milliseconds since the epoch
	 * @exception EventNotRegisteredException if the name was never registered
	 */
	public synchronized long getMillisAtEventOccured (String p_eventName) throws EventNotRegisteredException {

		Long l_millis = (Long) m_events.get (p_eventName);

		if (l_millis == null) {

			throw new EventNotRegisteredException (new StringBuffer ().append ("Event ").append (p_eventName).append (" is not registered").toString ());

		}

		return l_millis.longValue ();

	}

	/**
	 * @param p_eventName name of a registered event
	 * @return the time the event occured
	 * @exception EventNotRegisteredException if the name was never registered
	 */
	public Date getTimeAtEventOccured (String p_eventName) throws EventNotRegisteredException {

		return new Date (getMillisAtEventOccured (p_eventName));

	}

	/**
	 * @return the milliseconds between the two events, whichever occured first
	 * @exception EventNotRegisteredException if either name was never registered
	 */
	public long getDurationBetweenEventsInMillis (String p_eventName1, String p_eventName2) throws EventNotRegisteredException {

		return new DateDelta ().getMilliDelta (getTimeAtEventOccured (p_eventName1), getTimeAtEventOccured (p_eventName2));

	}

	/**
	 * @return the whole seconds between the two events, whichever occured first
	 * @exception EventNotRegisteredException if either name was never registered
	 */
	public long getDurationBetweenEventsInSeconds (String p_eventName1, String p_eventName2) throws EventNotRegisteredException {

		return new DateDelta ().getSecondDelta (getTimeAtEventOccured (p_eventName1), getTimeAtEventOccured (p_eventName2));

	}

	/**
	 * @return the duration between the two events, whichever occured first, as years, weeks,
	 *         days, hours, minutes and seconds, such as "0 years 0 weeks 0 days 0 hours 0 minutes
	 *         10 seconds"
	 * @exception EventNotRegisteredException if either name was never registered
	 */
	public String getDurationBetweenEventsInPrintableForm (String p_eventName1, String p_eventName2) throws EventNotRegisteredException {

		int[] l_countdown = new DateDelta ().getCountdown (getTimeAtEventOccured (p_eventName1), getTimeAtEventOccured (p_eventName2));

		return new StringBuffer ().append (l_countdown [0]).append (" years ").append (l_countdown [1]).append (" weeks ")
			.append (l_countdown [2]).append (" days ").append (l_countdown [3]).append (" hours ")
			.append (l_countdown [4]).append (" minutes ").append (l_countdown [5]).append (" seconds").toString ();

	}

	/**
	 * @return the names of the registered events in registration order
	 */
	public synchronized String[] listEvents () {

		return (String[]) m_events.keySet ().toArray (new String [0]);

	}

}
