package com.huawei.dopra.util.dailytriggerfw;

/**
 * Debug output helper for the daily trigger framework.
 * 
 */
public class DailyTriggerUtils
{
	/** Flag to toggle DEBUG */
	private static final boolean isDailyTriggerDebugEnable;

	static
	{
		// Read once at class load; only "true", in any case, enables output, and a missing
		// property disables it.
		final String propertyValue = System.getProperty("dailytrigger.debug");
		isDailyTriggerDebugEnable = Boolean.valueOf(propertyValue).booleanValue();
	}

	/**
	 * This will print only when dailytrigger.debug property is set for
	 * dailytrigger framework.
	 * 
	 * @param msg
	 */
	public static void print(String msg)
	{
		if (isDailyTriggerDebugEnable)
		{
			System.out.println("DAILY-TRIGGER :: DEBUG :: " + msg);
		}
	}
}
