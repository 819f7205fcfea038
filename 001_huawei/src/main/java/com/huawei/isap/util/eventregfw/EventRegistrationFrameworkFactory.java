package com.huawei.isap.util.eventregfw;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the event registration frameworks, one per name.
 */
public class EventRegistrationFrameworkFactory {

	/**
	 * Frameworks created so far, keyed by name.
	 */
	private static final Map m_frameworks = new HashMap ();

	/**
	 * Returns the framework of the given name, creating it on the first call with that name.
	 *
	 * @param p_name name of the framework
	 * @return the framework of that name
	 */
	public static synchronized EventRegistrationFramework getEventRegistrationFramework (String p_name) {

		EventRegistrationFramework l_framework = (EventRegistrationFramework) m_frameworks.get (p_name);

		if (l_framework == null) {

			l_framework = new EventRegistrationFramework ();
			m_frameworks.put (p_name, l_framework);

		}

		return l_framework;

	}

}
