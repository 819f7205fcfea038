/*
 * Runs one registered task's execute on its own thread with the stored handback object;
 * DailyTriggerExecutor starts one such thread per registered task after each daily wake-up.
 */
package com.huawei.dopra.util.dailytriggerfw;

/**
 * Thread for DailyTrigger.
 *
 */
public class DailyTriggerExecThread extends Thread
{

	DailyTriggerExecutable m_triggerObj;
	
	Object m_handbackObj;

	/**
	 * @param triggerObj
	 * @param handback
	 */
	DailyTriggerExecThread(DailyTriggerExecutable triggerObj, Object handback)
	{
		m_triggerObj = triggerObj;
		m_handbackObj = handback;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		if (null != m_triggerObj)
		{
			DailyTriggerUtils.print("Executing the task for triggerObj : "
					+ m_triggerObj);
			// The handback arrives null if none was given at registration, since getHandBack turns
			// NULL_OBJECT back into null.
			m_triggerObj.execute(m_handbackObj);
		}
	}
}
