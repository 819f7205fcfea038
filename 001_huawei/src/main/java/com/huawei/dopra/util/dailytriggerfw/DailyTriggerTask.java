package com.huawei.dopra.util.dailytriggerfw;

/**
 * DailyTrigger class holds these objects to trigger the registered objects.
 *
 */
public class DailyTriggerTask
{
	private DailyTriggerExecutable	m_triggerObj	= null;
	private Object					m_handback		= null;

	/**
	 * Holds the DailyTriggerExecutable and the handback object for every day
	 * trigger recorded.
	 *
	 * @param triggerObj -
	 *            DailyTriggerExecutable Object who needs to be triggered for
	 *            every day.
	 * @param handback -
	 *            Object passed by the user while registration to DailyTrigger
	 *            and the same will come back to the client while calling
	 *            execute by DailyTrigger.
	 */
	public DailyTriggerTask(DailyTriggerExecutable triggerObj, Object handback)
	{
		m_triggerObj = triggerObj;
		m_handback = handback;
	}

	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object task)
	{
		if (null == task)
		{
			return false;
		}

		if (false == task instanceof DailyTriggerTask)
		{
			return false;
		}

		final DailyTriggerTask otherTask = (DailyTriggerTask)task;

		// Executable by identity, handback by equals; m_handback must be non-null here, which
		// register ensures through NULL_OBJECT.
		if (otherTask.m_triggerObj == this.m_triggerObj
				&& otherTask.m_handback.equals(this.m_handback))
		{
			return true;
		}

		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		if ((null == this.m_triggerObj) && (null == this.m_handback))
		{
			return -1;
		}
		if (null == this.m_handback)
		{
			return this.m_triggerObj.hashCode();
		}
		else if (null == this.m_triggerObj)
		{
			return this.m_handback.hashCode();
		}
		else
		{
			// Equal tasks share one executable instance and equal handbacks, so they get the same
			// value here.
			return this.m_triggerObj.hashCode() ^ this.m_handback.hashCode();
		}
	}

	DailyTriggerExecutable getDailyTriigerExecutable()
	{
		return m_triggerObj;
	}

	/**
	 * This will give the handback. If it is NULL_OBJECT then it gives null.
	 * 
	 * @return Object if handback is not NULL_OBJECT 
	 */
	Object getHandBack()
	{
		// Compared by identity with the sentinel, so a client that registered null receives null
		// back.
		if (DailyTrigger.NULL_OBJECT == m_handback)
		{
			return null;
		}
		
		return m_handback;
	}
}
