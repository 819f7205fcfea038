package com.huawei.dopra.util.dailytriggerfw;

import com.huawei.dopra.util.BasicUtilsDebug;
import com.huawei.dopra.util.dailytriggerfw.exception.RegistrationFailureException;
import com.huawei.dopra.util.dailytriggerfw.exception.UnRegistrationFailureException;

import java.util.Hashtable;
import java.util.UUID;

/**<p>
 * Use this class to register and unregister your objects of type
 * {@link DailyTriggerExecutable} for daily trigger functionality. You just need
 * to implement the {@link DailyTriggerExecutable} to say the functionality your
 * object will perform every day once.</p>
 *
 */
public class DailyTrigger
{
	
	/** Holding Key vs DailyTriggerExecutable Registered Tasks */
	private final Hashtable m_uniqueKeyVsTask = new Hashtable(10);
	/**
	 * This static object is used as a Null Object.
	 */
	final static Object NULL_OBJECT = new Object();

	/**
	 * Created lazily in the synchronized getInstance, so there is one instance and one executor
	 * thread.
	 */
	private static DailyTrigger				instance			= null;

	/**
	 * Constructor. It is private because of singleton pattern. Here to prohibit
	 * any other classes to use the constructor. It starts DailyTriggerExecutor
	 * which executes the registered DailyTriggerExecutable objects by giving
	 * each a new thread at the time of triggering.
	 */
	private DailyTrigger()
	{
		// Call the Executor (daemon thread) ...
		DailyTriggerExecutor dailyTriggerExecutor = new DailyTriggerExecutor();
		// Daemon, so the executor's endless loop does not keep the JVM running once other threads
		// end.
		dailyTriggerExecutor.setDaemon(true);
		dailyTriggerExecutor.start();
	}

	/**
	 * Gives the singleton instance of the DailyTrigger.
	 *
	 * @return DailyTrigger singleton instance
	 */
	public synchronized static DailyTrigger getInstance()
	{
		if (null == instance)
		{
			instance = new DailyTrigger();
		}
		return instance;
	}

	/**
	 * Register the implemented DailyTriggerExecutable instance with one another
	 * object which will be given back while executing daily. The
	 * DailyTriggerExecutable never should be null; handBack may be null and can
	 * be anything which you want to pass to have unique one.
	 *
	 * @param dailyTriggerExecutable - Object of your daily execution task class
	 * @param handBack - Object which can be used by client for some specific operations
	 *
	 * @return String which is the unique key for your tasks
	 * @exception RegistrationFailureException - If any it throws this exception
	 */
	public String register(DailyTriggerExecutable dailyTriggerExecutable, Object handBack) throws RegistrationFailureException
	{
		DailyTriggerTask newTask = null;

		if (null == dailyTriggerExecutable)
		{
			throw new RegistrationFailureException(
					"DailyTriggerExecutable Object passed is null");
		}
		
		// Null is stored as NULL_OBJECT so DailyTriggerTask.equals can call equals on it, and two
		// null-handback registrations of one executable count as duplicates; getHandBack maps it
		// back to null.
		if (null == handBack)
		{
			handBack = NULL_OBJECT;
		}
		
		// The duplicate scan refuses the same executable instance with an equal handback; the same
		// executable with a different handback is accepted.
		final String[] taskKeys = (String[])m_uniqueKeyVsTask.keySet().toArray(
				new String[0]);

		newTask = new DailyTriggerTask(dailyTriggerExecutable, handBack);

		for (int cnt = 0, length = taskKeys.length; length > cnt; cnt++)
		{
			final DailyTriggerTask regTask = (DailyTriggerTask)m_uniqueKeyVsTask
					.get(taskKeys[cnt]);

			if (newTask.equals(regTask))
			{
				throw new RegistrationFailureException(
						"Registration Failed. Already registered the "
								+ "DailyTriggerExecutable and handback passed");
			}
		}

		// Keys are random UUIDs, so unregister only works with a key that register returned.
		final String uniqueKey = UUID.randomUUID().toString();
		m_uniqueKeyVsTask.put(uniqueKey, newTask);
		DailyTriggerUtils.print("Registered Successfully : " + newTask
				+ "(key - " + uniqueKey + ')');

		return uniqueKey;
	}

	/**
	 * Gives all the currently registered tasks.
	 * 
	 * @return Hashtable of Unique key vs DailyTriggerTask
	 */
	Hashtable getUniqueKeyVsTask()
	{
		// Returns the live table, not a copy; the executor reads it on every daily pass.
		return m_uniqueKeyVsTask;
	}

	/**
	 * Unregister the task for which the unique key is passed as input. You can
	 * register using {@link #register(DailyTriggerExecutable, Object)}. If it
	 * fails or if any thing wrong it will throw an
	 * UnRegistrationFailureException.
	 *
	 * @param uniqueKey Unique key for which you want to unregister the registered
	 * object
	 * @exception UnRegistrationFailureException - If any it throws this exception
	 */
	public void unregister(String uniqueKey) throws UnRegistrationFailureException
	{
		if (null == uniqueKey)
		{
			throw new UnRegistrationFailureException("Unique key passed is null");
		}

		final DailyTriggerTask removeTask = (DailyTriggerTask)m_uniqueKeyVsTask
				.remove(uniqueKey);
		if (null == removeTask)
		{
			throw new UnRegistrationFailureException("Unregistration Failed. "
					+ "Invalid registration key.");
		}

		DailyTriggerUtils.print("Unregistered task with key : " + uniqueKey);
	}

	/**
	 * Use this to unregister all the registered objects together. If any of the
	 * tasks fail to unregister then this function ignores them.
	 */
	public void unregisterAllTasks()
	{
		// Keys are copied first so removal does not disturb iteration; a key removed elsewhere
		// meanwhile makes unregister throw, which is logged and skipped.
		final String[] taskKeys = (String[])m_uniqueKeyVsTask.keySet().toArray(
				new String[0]);

		for (int cnt = 0; cnt < taskKeys.length; cnt++)
		{
			try
			{
				unregister(taskKeys[cnt]);
			}
			catch (Exception e)
			{
				BasicUtilsDebug.print(e);
			}
		}
	}
}// ~ End of DailyTrigger.java
