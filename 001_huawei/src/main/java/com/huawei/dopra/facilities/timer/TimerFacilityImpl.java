/*
 * Provides a timer service for each module: a static map holds one instance per module ID, and
 * each instance runs callbacks through task queues on a thread pool. The constructor reads the
 * module's section of a shared XML configuration, which is loaded once and cached. It then gets a
 * thread pool and builds a common queue plus one queue for each configured fixed period. After
 * that it registers any optional management hooks and, when a database provider is configured,
 * restores persisted tasks. The setTimer overloads validate their arguments, wrap a TimerTaskImpl
 * in a TaskDelegate and add it to the chosen queue. shutdown releases the pool and queues and
 * removes the instance from the static map.
 */
package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.BaseSystem;
import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;
import com.huawei.dopra.facilities.timer.persistence.PersistenceHelper;
import com.huawei.dopra.facilities.timer.persistence.db.TimerPersistenceConstants;
import com.huawei.dopra.facilities.timer.udp.handler.ModuleTimerStatistic;
import com.huawei.dopra.nativeMethods.NativeSetLocalTime;
import com.huawei.dopra.util.CommonUtilityException;
import com.huawei.dopra.util.ConfigHelperFactory;
import com.huawei.dopra.util.SafeProperties;
import com.huawei.dopra.util.TimeRange;
import com.huawei.dopra.xml.XMLUtils;
import com.huawei.isap.threadpool.InvalidConfigurationException;
import com.huawei.isap.threadpool.ThreadPool;
import com.huawei.isap.threadpool.ThreadPoolAlreadyCreatedException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Priority;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TimerFacilityImpl extends TimerFacility implements TimerErrorCodes {

	/**
	 * Class name loaded by reflection in the static block to get the JMX configuration bean; when
	 * loading fails, that bean is not created.
	 */
	private static final String TIMER_CONFIG = "com.huawei.isap.timer.TimerConfig";

	/**
	 * Default Timer Pool Size
	 * 
	 */
	private static final int DEFAULT_THREADPOOL_SIZE = 256;

	/**
	 * Log Facility field for logging
	 * 
	 */
	public static LogFacility logFacility = LogFacility.getLogFacility(
			"Timer", LogType.NORMAL);

	/**
	 * Maps each module ID to its facility. The constructor adds the instance and shutdown removes
	 * it, so getTimerFacility makes a new facility for a module only after the previous one was
	 * shut down.
	 */
	private static Hashtable facilityMap = new Hashtable(DEFAULT_THREADPOOL_SIZE);
	
	

	/**
	 * Maximum number of Task IDs allowed in one invocation of the Multiple Task
	 * Cancel Operations
	 * 
	 */
	private static final int MAX_TASKS_FOR_MULTI_CANCEL = 300;
	
	  /**
     * Timer module name used for the configuration file and the fallback
     * thread pool
     *
     */
	private static final String BME_TIMER_MODULE_NAME = "isap_timer";
	    
	   /**
     * Caching of xml document root.
     * 
     */
	private static Node node = null;

	/**
	 * Child property names read from the persistence element of the module's configuration node in
	 * setUp.
	 */
	private static final String DB_CONNECTION_PROVIDER_TAG = "db-connection-provider-class";

	private static final String AUTO_RESUME_PAUSED_TIMERS_TAG = "auto-resume-paused-timers";

	/**
	 * Provider class name used when no provider is configured; when m_dbConnectionProvider still
	 * equals it, the constructor leaves persistence support off.
	 */
	private static final String DEFAULT_PERSISTENCE_INFOPROVIDER = "com.huawei.dopra.facilities.timer.persistence.db.DoNothingDBConnectionProvider";

	private static final String PERSISTENCE_TAG = "persistence";

	/**
	 * Reflective handles for the command handler class, set by the static block and null together
	 * when any lookup fails.
	 */
	private static Class timer_command_hdlr_class = null;

	private static Constructor timer_command_hdlr_param_constructor = null;

	private static Method timer_command_hdlr_unregister_method = null;

	private static final String TIMER_COMMAND_HDLR_UNREGISTER = "unregister";

	/**
	 * Reflective handles for the configuration bean, which is built with this facility as its only
	 * constructor argument.
	 */
	private static Class timer_config_mbean_class = null;

	private static Constructor timer_config_mbean_param_constructor = null;

	private static Method timer_config_mbean_unregister_method = null;

	private static final String TIMER_CONFIG_MBEAN_UNREGISTER = "unregisterMBean";

	/**
	 * Only the two registration methods are looked up here; they are invoked on
	 * timerSnmpSupportObj with the module ID, and the add call also passes the maximum task queue
	 * size.
	 */
	private static Class timer_snmp_support_class = null;

	private static Method add_timer_facility_entry_method = null;

	private static final String ADD_TIMER_FACILITY_ENTRY = "addTimerFacilityEntry";

	private static Method remove_timer_facility_entry_method = null;

	private static final String REMOVE_TIMER_FACILITY_ENTRY = "removeTimerFacilityEntry";

	/**
	 * Maps each module ID to its ModuleTimerStatistic. getTimerFacility adds the entry, and the
	 * setTimer overloads look it up while bStatistic is true.
	 */
	private static Hashtable timerStatisticTable = new Hashtable(10);

	// The management classes are optional; when one cannot be loaded its
	// support is disabled.
	static {
		// The handler constructor must take a module name and this facility, and unregister must
		// take no arguments; one missing member nulls all three handles.
		try {
			timer_command_hdlr_class = Class
					.forName("com.huawei.dopra.facilities.timer.udp.handler.TimerCommandHander");
			Class[] argsClass = { String.class, TimerFacilityImpl.class };
			timer_command_hdlr_param_constructor = timer_command_hdlr_class
					.getConstructor(argsClass);
			timer_command_hdlr_unregister_method = timer_command_hdlr_class
					.getMethod(TIMER_COMMAND_HDLR_UNREGISTER, (Class[]) null);
		} catch (Throwable t) {
			timer_command_hdlr_class = null;
			timer_command_hdlr_param_constructor = null;
			timer_command_hdlr_unregister_method = null;
		}

		// Same pattern for the configuration bean: its constructor takes only the facility and
		// unregisterMBean takes no arguments.
		try {
			timer_config_mbean_class = Class.forName(TIMER_CONFIG);
			Class[] argsClass = { TimerFacilityImpl.class };
			timer_config_mbean_param_constructor = timer_config_mbean_class
					.getConstructor(argsClass);
			timer_config_mbean_unregister_method = timer_config_mbean_class
					.getMethod(TIMER_CONFIG_MBEAN_UNREGISTER, (Class[]) null);
		} catch (Throwable t) {
			timer_config_mbean_class = null;
			timer_config_mbean_param_constructor = null;
			timer_config_mbean_unregister_method = null;
		}

		// The registration methods take a module name and an int, and a module name alone.
		try {
			timer_snmp_support_class = Class
					.forName("com.huawei.dopra.facilities.timer.mgmt.TimerSnmpSupport");
			add_timer_facility_entry_method = timer_snmp_support_class
					.getMethod(ADD_TIMER_FACILITY_ENTRY, String.class, int.class);
			remove_timer_facility_entry_method = timer_snmp_support_class
					.getMethod(REMOVE_TIMER_FACILITY_ENTRY, String.class);
		} catch (Throwable t) {
			timer_snmp_support_class = null;
			add_timer_facility_entry_method = null;
			remove_timer_facility_entry_method = null;
		}
	}

	// non-static members of the timer facility.

	/**
	 * Initial size of the common task queue
	 */
	int timerPoolSize = DEFAULT_THREADPOOL_SIZE;

	/**
	 * Keeps the timer-pool-size value as configured, before setConfigValue rounds it up to a power
	 * of two for timerPoolSize.
	 */
	private int initialPoolSize = DEFAULT_THREADPOOL_SIZE;

	

	// Task Queue Variables
	// setting max pool size to MAX INT
	private int common_maxpoolsize = Integer.MAX_VALUE;

	/**
	 * Provider class name chosen by setUp; compared with DEFAULT_PERSISTENCE_INFOPROVIDER in the
	 * constructor.
	 */
	private String m_dbConnectionProvider = null;

	/**
	 * Gate checked by addTask and addTaskToCommonQueue. init sets it once the common queue exists,
	 * and shutdown clears it.
	 */
	private boolean m_newTasksMayBeScheduled = false;

	/**
	 * Parallel to configvalues_poolsize: entry i of each comes from the same fixed-periodPool
	 * element.
	 */
	private Vector configvalues_period = null;

	private Vector configvalues_poolsize = null;

	/**
	 * Passed as the execution count to TimerTaskImpl by the overloads that take no count.
	 */
	private int timerScheduleCount = -10;

	/**
	 * This map contains the task queues that have fixed non-zero periods defined at the time of timer facility initalization
	 */

	private Hashtable fixedPeriodQueueMap = new Hashtable(
			DEFAULT_THREADPOOL_SIZE);

	/**
	 * commonPeriodQueue contains the tasks whose period has no fixed period
	 * queue.
	 */
	 
	private TaskQueue commonPeriodQueue = null;

	private String moduleID = "TIMER";

	/**
	 * Set only when PersistenceHelper was obtained and the stored tasks were reinitialized without
	 * a FacilityException; cancelTimers reads it before touching the database.
	 */
	private boolean m_bPersitenceSupport = false;

	private boolean m_autoResume = false;

	private ThreadPool m_threadPool = null;

	/**
	 * Shared by every facility that uses the thread pool named TIMER, so that only the last
	 * facility to shut down also shuts that pool down. Changes are made while holding the pool's
	 * monitor.
	 */
	private static int bThreadCount = 0;

	/**
	 * Maps task IDs to their TimerTask delegates, filled through putTaskInMap and read by getTask,
	 * getAllPersistedTasks and cancelTimers.
	 */
	private Hashtable m_timerTasks = new Hashtable(10);

	
	
	  /**
	   * Command handler instance, created only when the handler class was found and the system is
	   * not layered; removeMgmtHandlers unregisters it.
	   */
	  private Object timerCommandHandlerObject = null;
 

	 
	  private Object timerConfigMBeanObject = null;
 
	/**
	 * When true, each setTimer call notifies the module's statistic before the task is built, so a
	 * request whose add then fails is still counted.
	 */
	boolean bStatistic = false;

	/**
	 * Set by the constructor only when a non-default provider is configured; stays null otherwise.
	 */
	private PersistenceHelper helper = null;

	/**
	 * Maps each configured period to its configured queue size. getFixedPeriodQueueMap returns
	 * this map, not the map of queues.
	 */
	private Hashtable fixedPeriodsVsQueSizeMap = new Hashtable(10);

	/**
	 * The finalizer of this object calls shutdown once the facility and this object become
	 * unreachable. While the facility is held in facilityMap, that does not happen; after an
	 * explicit shutdown the call does nothing.
	 */
	private Object threadReaper = new Object() {
		protected void finalize() throws Throwable {
			shutdown();
			super.finalize();
		}
	};

	/**
	 * Sums active tasks over all fixed-period queues and the common queue. Null entries in the
	 * fixed map are skipped, but the common queue is read unconditionally.
	 */
	public int getActiveTimers() {

		int size =0;
		Collection collection = fixedPeriodQueueMap.values();
		Iterator it = collection.iterator();
		while(it.hasNext())
			{
				TaskQueue fixedQueue=(TaskQueue)it.next();
				if(fixedQueue!=null)
					{
						size+=fixedQueue.getActiveTaskNos();
					}
			}
		
		size+=commonPeriodQueue.getActiveTaskNos();
		
		return size;
	}
	
	/**
	 * Delegates to the persistence helper; the constructor calls this only after helper has been
	 * obtained.
	 */
	private void reInitalizeTasks(String moduleId) throws FacilityException {		
		helper.reInitializeAllTasks(moduleId);
	}

	/**
	 * returns the common task queue size
	 * 
	 * @return int
	 */
	public int getCommonTaskQueueSize() {
		return commonPeriodQueue.getQueueSize() - 1;
	}

	/**
	 * Sets the timer pool size
	 * 
	 * @param size
	 */
	public void setTimerPoolSize(int size) throws IllegalArgumentException {

		// The new maximum may not go below the number the common queue reports, so with 10 in the
		// queue a size of 5 is rejected while 10 or more is accepted.
		if (size <= 0 || size < commonPeriodQueue.getQueueSize())
			{
				logFacility.logD(Priority.DEBUG,
						TimerLogIDs.LOGID_TIMER_NEWTIMERFAIL,
						"the pool size is invalid");
				throw new IllegalArgumentException();
			}

		// Both the field and the live common queue get the new maximum, which getTimerPoolSize
		// then reports.
		common_maxpoolsize = size;
		commonPeriodQueue.set_MAXPOOLSIZE(common_maxpoolsize);
	}

	/**
	 * Add TimerTask to the TimerQ Package access modifier
	 * 
	 * @param timerTask
	 */
	void addTask(TimerTaskImpl timerTask, TaskQueue ownerqueue)
			throws MaximumPoolSizeReachedException {
		// Both checks run before the queue is touched, so a rejected task is never added. The
		// caller must already have built the task with ownerqueue, since this method does not set
		// the task's queue.
		if (timerTask.getNextExecutionTime() < 0)
			throw new IllegalArgumentException("Illegal execution time.");

		if (!m_newTasksMayBeScheduled)
			throw new IllegalStateException(
					"Timer service is already stopped. Scheduling Not allowed.");

		ownerqueue.add(timerTask);
	}

	/**
	 * Unlike addTask, this sets the common queue as the task's manager before adding it, so a task
	 * built for another queue is moved here.
	 */
	public void addTaskToCommonQueue(TimerTaskImpl timerTask)
			throws MaximumPoolSizeReachedException {
		if (timerTask.getNextExecutionTime() < 0)
			throw new IllegalArgumentException("Illegal execution time.");

		if (!m_newTasksMayBeScheduled)
			throw new IllegalStateException(
					"Timer service is already stopped. Scheduling Not allowed.");

		timerTask.setQueuemanager(commonPeriodQueue);
		commonPeriodQueue.add(timerTask);
	}

	/**
	 * returns the TimerFacility corresponding to the modulename. creates one if required.
	 * 
	 * @param moduleID
	 * @return TimerFacility
	 */
	public synchronized static TimerFacility getTimerFacility(String moduleID) {
		
		// Runs under the class lock, so two threads asking for the same module get one instance.
		// The constructor stores the new facility in facilityMap, and only the statistic entry is
		// added here.
		TimerFacilityImpl impl = (TimerFacilityImpl) facilityMap.get(moduleID);
		if (impl == null) {
			impl = new TimerFacilityImpl(moduleID);
			ModuleTimerStatistic moduleTimerStatistic = new ModuleTimerStatistic(
					impl);
			timerStatisticTable.put(moduleID, moduleTimerStatistic);
		}
		return impl;
	}

	/**
	 * Constructor - initializing Timer Pool size, initializing Thread Pool,
	 * registering Timer Command Handler, JMX MBean and SNMP Support
	 * 
	 * @param moduleID_
	 *            - String. Name of the module.
	 */

	TimerFacilityImpl(String moduleID_) {

		// setUp must run first: it sets m_dbConnectionProvider, the thread pool and the queues,
		// and initializeMgmtHandlers reads the common queue's maximum size for the SNMP entry.
		moduleID = moduleID_;
		setUp();
		initializeMgmtHandlers();
		facilityMap.put(moduleID, this);
		// With the default provider, persistence stays off and helper stays null. A
		// FacilityException while loading stored tasks is logged and also leaves persistence off,
		// but the facility still works.
		if (!DEFAULT_PERSISTENCE_INFOPROVIDER
				.equals(m_dbConnectionProvider))

		{
			try {
				helper = PersistenceHelper.getHelper(this);
				reInitalizeTasks(moduleID);
				m_bPersitenceSupport = true;
			} catch (FacilityException e) {
				logFacility.log(Priority.ERROR,
						TimerLogIDs.INITIALIZATION_OF_PERSISTENCE_SUPPORT_FAILED);
				m_bPersitenceSupport = false;
			}

		}

	}

	/**
	 * Initializes the Timer Configuration node
	 */

	private void initializeRootNode() {
		// The parsed root is static and cached, so the configuration document is read once for all
		// modules. A failed read throws IllegalStateException with the cause and leaves node null.
		if (null == node) {
			Document doc = null;
			try {
			
					doc = ConfigHelperFactory.getConfigHelper()
						.getDocumentConfiguration(
						BME_TIMER_MODULE_NAME,
						TimerPersistenceConstants.TIMER_CONFIG_HOME,
						"TimerConfig.xml",
						new TimerFacilityDefaultListener() );
			} catch (CommonUtilityException e) {
				logFacility.log(Priority.FATAL,
						TimerLogIDs.EXCEPTION_WHEN_GET_CFG);

				IllegalStateException ise = new IllegalStateException();
				ise.initCause(e);
				throw ise;

			}
			// normalize merges adjacent text nodes, so later getFirstChild().getNodeValue() calls
			// see one text value per element.
			doc.getDocumentElement().normalize();
			node = doc.getDocumentElement();

		}
	}

	/**
	 * Reads the timer configuration of this module and initializes the thread
	 * pool and the task queues. Throws IllegalStateException if the
	 * configuration cannot be processed.
	 */
	private void setUp() {
		initializeRootNode();

		// Defaults used when no matching node or element exists: the default provider, no fixed
		// queues, an unlimited common maximum, no initial size and no auto resume.
		String l_dbConncetionProvider = DEFAULT_PERSISTENCE_INFOPROVIDER;

		int maxPoolSize_NonFixedD_Period = Integer.MAX_VALUE;
		int initPoolSize = 0;
		String poolsize;
		String l_dbProvider;
		boolean l_autoresumeFlag = false;

		boolean found = false;
		Element timerNode = null;

		try {

			// Each direct child of the root is a candidate configuration for a module, identified
			// by its name attribute.
			Element[] timerPoolNodes = XMLUtils
					.getChildElements(node);

			// First search for matching module node
			for (int i = 0; i < timerPoolNodes.length; i++) {
				String tempModule = timerPoolNodes[i]
						.getAttribute("name");
				// Lookup order is an exact module name, then a node named TIMER in any case, then
				// a node whose name attribute is empty. For module "billing", a node named
				// "billing" wins over one named "timer".
				if (moduleID.equals(tempModule)) {
					timerNode = timerPoolNodes[i];
					found = true;
					break;
				}
			}

			// if not found check for "TIMER" domain
			if (!found) {
				for (int i = 0; i < timerPoolNodes.length; i++) {
					String tempModule = timerPoolNodes[i]
							.getAttribute("name");

					if (tempModule
							.equalsIgnoreCase("TIMER")) {
						timerNode = timerPoolNodes[i];
						found = true;
						break;
					}

				}

				// if still not found then check for default.
				if (!found) {
					for (int i = 0; i < timerPoolNodes.length; i++) {
						String tempModule = timerPoolNodes[i]
								.getAttribute("name");
						if (0 == tempModule.length()) {
							timerNode = timerPoolNodes[i];
							found = true;
							break;
						}

					}

				}

			}

			// Fixed-period settings are collected in two parallel vectors and handed to
			// setConfigValue, which builds one queue per entry.
			Vector periodV = new Vector(10);
			Vector sizeV = new Vector(10);

			// if still not found then just go with the defaults.
			if (found) {
				// somenode is found
				Element timerpoolnode = null;
				Element[] timerpoolnodes = XMLUtils
						.getChildElements(timerNode);
				for (int i = 0; i < timerpoolnodes.length; i++) {
					timerpoolnode = timerpoolnodes[i];

					// Element names are matched without regard to case. Elements with any other
					// name are ignored.
					if (timerpoolnode.getNodeName().equalsIgnoreCase(
							"fixed-periodPool")) {
						SafeProperties prop = new SafeProperties();
						XMLUtils.readChildrenInProperties(timerpoolnode,
								prop);
						String perStr = prop
								.getProperty("period");
						String sizeStr = prop
								.getProperty("size");
						// A missing period or size gives 0, while a non-numeric value throws
						// NumberFormatException, which the catch below turns into
						// IllegalStateException. Duplicate periods add two vector entries, but the
						// later one replaces the earlier one in both maps.
						int period = 0, size = 0;
						if (perStr != null)
							period = Integer.parseInt(perStr);
						if (sizeStr != null)
							size = Integer.parseInt(sizeStr);

						periodV.add(new Integer(period));
						sizeV.add(new Integer(size));
						fixedPeriodsVsQueSizeMap.put(new Integer(period),
								new Integer(size));
					}

					else if (timerpoolnode
							.getNodeName()
							.equalsIgnoreCase(
									"maxsizeintimerqueue")) {
						// The first child must be a text node: an empty element gives a null first
						// child and an exception, which is wrapped below.
						poolsize = timerpoolnode.getFirstChild()
								.getNodeValue().trim();
						maxPoolSize_NonFixedD_Period = Integer
								.parseInt(poolsize);
					} else if (timerpoolnode
							.getNodeName()
							.equalsIgnoreCase(
									"timer-pool-size")) {
						poolsize = timerpoolnode.getFirstChild()
								.getNodeValue().trim();

						initPoolSize = Integer.parseInt(poolsize);
					} else if (timerpoolnode
							.getNodeName()
							.equalsIgnoreCase(
									PERSISTENCE_TAG)) {
						SafeProperties prop = new SafeProperties();
						XMLUtils.readChildrenInProperties(timerpoolnode, prop);
						l_dbProvider = prop
								.getProperty(DB_CONNECTION_PROVIDER_TAG);
						// A missing or empty provider value keeps the default provider.
						if (null != l_dbProvider && l_dbProvider.length() != 0)
							l_dbConncetionProvider = l_dbProvider;

						l_autoresumeFlag = prop
								.getPropertyAsboolean(AUTO_RESUME_PAUSED_TIMERS_TAG,
										l_autoresumeFlag);
					}
				}
			}
			// The thread pool must exist before setConfigValue, because init hands it to every
			// queue. An ExceptionInInitializerError from initializeThreadPool is an Error, so it
			// passes through this catch unwrapped.
			initializeThreadPool();
			setConfigValue(periodV, sizeV, maxPoolSize_NonFixedD_Period,
					initPoolSize, l_dbConncetionProvider, l_autoresumeFlag);
		} catch (Exception e) {
			logFacility.log(Priority.WARN, TimerLogIDs.EXCEPTION_DURING_SETTUP, e);
			IllegalStateException ise = new IllegalStateException();
			ise.initCause(e);
			throw ise;

		}
	}

	/**
	 * Creates the fixed period and fixed sized queues for faster dispatching
	 */
	private void initFixedPeriodQueue() {

		// Without this check, a call before setConfigValue would fail on the null vector.
		if (configvalues_period == null)
			return;

		int configValuePeriodSize = configvalues_period.size();
		TaskQueue fixedQueue = null;

		for (int i = 0; i < configValuePeriodSize; i++) {
			// Each fixed queue gets DEFAULT_THREADPOOL_SIZE as its first size and the configured
			// size as the second, the same argument order init uses for the common queue. A
			// configured size of 0 reaches the queue as 0.
			fixedQueue = new TaskQueue(DEFAULT_THREADPOOL_SIZE,
					((Integer) configvalues_poolsize.get(i)).intValue(),
					moduleID, m_threadPool);
			fixedPeriodQueueMap.put((Integer) configvalues_period.get(i),
					fixedQueue);

		}
	}

	private void init() {

		// The common queue takes the power-of-two timerPoolSize and the maximum
		// common_maxpoolsize, both settled by setConfigValue.
		commonPeriodQueue = new TaskQueue(timerPoolSize, common_maxpoolsize,
				moduleID, m_threadPool);

		// Scheduling is enabled before the fixed queues are built.
		m_newTasksMayBeScheduled = true;

		initFixedPeriodQueue();

	}

	/**
	 * Dynamically create a timer task. This task will run in
	 * fire_only_once mode and run at the current time. The handback object is
	 * passed to the callback
	 * 
	 */
	public void setTimer(TimedObject callback, Object handback)
			throws FacilityException {

		if (callback == null)
			throw new FacilityException(TIMER_CALL_BACK_OBJECT_NULL);
		// The statistic lookup can return null, so a missing entry just skips the notification.
		if (bStatistic) {
			ModuleTimerStatistic moduleTimerStatistic = (ModuleTimerStatistic) timerStatisticTable
					.get(moduleID);
			if (moduleTimerStatistic != null)
				moduleTimerStatistic.notifyNewTask();
		}
		try {
			// Starts at the current time with period 0 and a count of 1 in FIRE_ONLY_ONCE mode,
			// always in the common queue, and no handle is returned.
			TimerTaskImpl l_timertask = new TimerTaskImpl(
					moduleID,
					System.currentTimeMillis(),
					0,
					1,
					callback,
					handback,
					TimerOptions.FIRE_ONLY_ONCE,
					this, commonPeriodQueue);

			addTask(l_timertask, commonPeriodQueue);
		} catch (MaximumPoolSizeReachedException ex) {
			logFacility.logD(Priority.DEBUG,
					TimerLogIDs.LOGID_TIMER_NEWTIMERFAIL, ex);
			throw new FacilityException(ex, TIMER_MAX_POOLSIZE_REACHED);
		}
	}

	public TimerTask setTimer(TimedObject callback, Object handback,
			Date startTime, long period, long noOfTimes, TimerOptions options)
			throws FacilityException {

		if (callback == null)
			throw new FacilityException(TIMER_CALL_BACK_OBJECT_NULL);

		if (startTime == null)
			throw new FacilityException(TIMER_START_DATE_CANNOT_NULL);

		// Allows a start up to 500 ms in the past: a start 400 ms ago passes and one 600 ms ago is
		// rejected.
		if ((startTime.getTime() + 500) < System.currentTimeMillis())
			throw new FacilityException(TIMER_START_DATE_LESSTHAN_CURRENT_DATE);

		if (options == null)
			throw new FacilityException(TIMER_OPTION_CANNOT_NULL);

		// With FIRE_ONLY_ONCE, a zero or negative period and any count are accepted. Every other
		// option needs a period above 0 and a count from 1 to Integer.MAX_VALUE, so the cast to
		// int below keeps the value.
		if ((period <= 0) && !TimerOptions.FIRE_ONLY_ONCE.equals(options))
			throw new FacilityException(TIMER_PERIOD_CANNOT_NEGATIVE, new Object[] { new Long(
					period) });

		if ((noOfTimes <= 0 || noOfTimes > Integer.MAX_VALUE)
				&& !TimerOptions.FIRE_ONLY_ONCE.equals(options))
			throw new FacilityException(TIMER_NUMBER_OF_TIMES_CANNOT_NEGATIVE,
					new Object[] { new Long(noOfTimes) });

		if (bStatistic) {
			ModuleTimerStatistic moduleTimerStatistic = (ModuleTimerStatistic) timerStatisticTable
					.get(moduleID);
			if (moduleTimerStatistic != null)
				moduleTimerStatistic.notifyNewTask();
		}

		try {
			TimerTaskImpl l_timertask = new TimerTaskImpl(
				moduleID,
				startTime.getTime(),
				period,
				(int) noOfTimes,
				callback,
				handback,
				options,
				this,
				commonPeriodQueue);

			// The delegate is created before the add, so it is discarded if the add throws;
			// start-dated tasks get false as the last argument, and tasks timed from now get true.
			TaskDelegate delegate = new TaskDelegate(l_timertask, this, false);	
			
			addTask(l_timertask, commonPeriodQueue);

			return delegate;
		} catch (MaximumPoolSizeReachedException ex) {
			logFacility.logD(Priority.DEBUG,
					TimerLogIDs.LOGID_TIMER_NEWTIMERFAIL, ex);
			throw new FacilityException(ex, TIMER_MAX_POOLSIZE_REACHED);
		}

	}

	public TimerTask setTimer(TimedObject callback, Object handback,
			long period, long noOfTimes, TimerOptions options)
			throws FacilityException {

		if (callback == null)
			throw new FacilityException(TIMER_CALL_BACK_OBJECT_NULL);

		// A positive period is required here, even for FIRE_ONLY_ONCE, because the first run is
		// set to now plus the period.
		if (period <= 0)
			throw new FacilityException(TIMER_PERIOD_CANNOT_NEGATIVE, new Object[] { new Long(
					period) });

		if (options == null)
			throw new FacilityException(TIMER_OPTION_CANNOT_NULL);

		if (noOfTimes <= 0 || noOfTimes > Integer.MAX_VALUE)
			throw new FacilityException(TIMER_NUMBER_OF_TIMES_CANNOT_NEGATIVE,
					new Object[] { new Long(noOfTimes) });

		if (bStatistic) {
			ModuleTimerStatistic moduleTimerStatistic = (ModuleTimerStatistic) timerStatisticTable
					.get(moduleID);
			if (moduleTimerStatistic != null)
				moduleTimerStatistic.notifyNewTask();
		}

		// checking the FixedPeriodQueue map if any.
		TaskQueue fixedQueue = (TaskQueue) fixedPeriodQueueMap
				.get(new Integer((int) period));

		TimerTaskImpl l_timertask;

		if (fixedQueue != null) {
			// we have a task queue waiting with this fixed period.
			// hence add the task into that queue.
			try {
				// The first run comes one period from now, in milliseconds, because the period is
				// added to System.currentTimeMillis. Configured fixed periods are therefore
				// matched in milliseconds as well.
				l_timertask = new TimerTaskImpl(moduleID,
						System.currentTimeMillis() + period, period,
						(int) noOfTimes, callback, handback, options, this,
						fixedQueue);

				TaskDelegate delegate = new TaskDelegate(l_timertask, this, true);	
				
				addTask(l_timertask, fixedQueue);

				return delegate;

			} catch (MaximumPoolSizeReachedException ex) {
				logFacility.logD(Priority.DEBUG,
						TimerLogIDs.LOGID_TIMER_NEWTIMERFAIL, ex);
				throw new FacilityException(ex, TIMER_MAX_POOLSIZE_REACHED);
			}

		} else {

			// we do no have a task queue with the period.
			//  hence add the task in the common queue.
			//  a common queue means that the task wih any period.
			try {
				l_timertask = new TimerTaskImpl(moduleID,
						System.currentTimeMillis() + period, period,
						(int) noOfTimes, callback, handback, options, this,
						commonPeriodQueue);
			
				TaskDelegate delegate = new TaskDelegate(l_timertask, this, true);	
									
				addTask(l_timertask, commonPeriodQueue);

				return delegate;
			} catch (MaximumPoolSizeReachedException ex) {
				logFacility.logD(Priority.DEBUG,
						TimerLogIDs.LOGID_TIMER_NEWTIMERFAIL, ex);
				throw new FacilityException(ex, TIMER_MAX_POOLSIZE_REACHED);
			}
		}

	}

	public TimerTask setTimer(TimedObject callback, Object handback,
			Date startTime, long period, TimerOptions options)
			throws FacilityException {

		if (callback == null)
			throw new FacilityException(TIMER_CALL_BACK_OBJECT_NULL);

		if (options == null)
			throw new FacilityException(TIMER_OPTION_CANNOT_NULL);

		// options is checked for null first, because this comparison calls options.equals and
		// would otherwise throw NullPointerException.
		if (period <= 0 && !options.equals(TimerOptions.FIRE_ONLY_ONCE))
			throw new FacilityException(TIMER_PERIOD_CANNOT_NEGATIVE, new Object[] { new Long(
					period) });

		if (startTime == null)
			throw new FacilityException(TIMER_START_DATE_CANNOT_NULL);

		if ((startTime.getTime() + 500) < System.currentTimeMillis())
			throw new FacilityException(TIMER_START_DATE_LESSTHAN_CURRENT_DATE);

		if (bStatistic) {

			ModuleTimerStatistic moduleTimerStatistic = (ModuleTimerStatistic) timerStatisticTable
					.get(moduleID);
			if (moduleTimerStatistic != null)
				moduleTimerStatistic.notifyNewTask();
		}
		
		try {
			// timerScheduleCount takes the place of an execution count, since this overload has
			// none.
			TimerTaskImpl l_timertask = new TimerTaskImpl(moduleID, startTime.getTime(), period, timerScheduleCount, callback,
					handback, options, this, commonPeriodQueue);
			
			// this is due to the fact that is is only delay timer. we dont know the 
			// number of executions.
			TaskDelegate delegate = new TaskDelegate(l_timertask, this, false);				
			
			addTask(l_timertask, commonPeriodQueue);

			return delegate;
		} catch (MaximumPoolSizeReachedException exc) {
			logFacility.logD(Priority.DEBUG,
					TimerLogIDs.LOGID_TIMER_NEWTIMERFAIL, exc);
			throw new FacilityException(exc,
					TIMER_MAX_POOLSIZE_REACHED);
		}

	}

	public TimerTask setTimer(TimedObject callback, Object handback,
			long period, TimerOptions options) throws FacilityException {

		if (callback == null)
			throw new FacilityException(TIMER_CALL_BACK_OBJECT_NULL);

		if (period <= 0)
			throw new FacilityException(TIMER_PERIOD_CANNOT_NEGATIVE, new Object[] { new Long(
					period) });

		if (options == null)
			throw new FacilityException(TIMER_OPTION_CANNOT_NULL);

		if (bStatistic) {
			ModuleTimerStatistic moduleTimerStatistic = (ModuleTimerStatistic) timerStatisticTable
					.get(moduleID);
			if (moduleTimerStatistic != null)
				moduleTimerStatistic.notifyNewTask();
		}
		// Uses the same exact-period routing as the overload with a count, but passes
		// timerScheduleCount as the count.
		TaskQueue fixedQueue = (TaskQueue) fixedPeriodQueueMap
				.get(new Integer((int) period));
		
		TimerTaskImpl l_timertask;

		if (fixedQueue != null) 
		{
			try {
				l_timertask = new TimerTaskImpl(moduleID,
					System.currentTimeMillis() + period, period,
					timerScheduleCount, callback, handback, options, this,
					fixedQueue);

				TaskDelegate delegate = new TaskDelegate(l_timertask, this, true);	
				addTask(l_timertask, fixedQueue);

				return delegate;

			} catch (MaximumPoolSizeReachedException ex) {
				logFacility.logD(Priority.DEBUG,
					TimerLogIDs.LOGID_TIMER_NEWTIMERFAIL, ex);
				throw new FacilityException(ex, TIMER_MAX_POOLSIZE_REACHED);
			}
		} 
		else 
		{
			try {
				l_timertask = new TimerTaskImpl(moduleID,
						System.currentTimeMillis() + period, period,
						timerScheduleCount, callback, handback, options, this,
						commonPeriodQueue);

				TaskDelegate delegate = new TaskDelegate(l_timertask, this, true);	
				addTask(l_timertask, commonPeriodQueue);
				return delegate;

			} catch (MaximumPoolSizeReachedException e) {
				logFacility.logD(Priority.DEBUG,
					TimerLogIDs.LOGID_TIMER_NEWTIMERFAIL, e);
				throw new FacilityException(e, TIMER_MAX_POOLSIZE_REACHED);
			}
		}
	}

	public TimerTask setTimer(TimedObject callback, Object handback,
			Date startDate, Date endDate, TimeRangeList time_List, long period,
			TimerOptions options) throws FacilityException {

		// A list without ranges gives the same error as no list, since the first range is needed.
		if (null == time_List || time_List.getTimeRangeList().isEmpty())
			throw new FacilityException(TIME_RANGE_LIST_CAN_NOT_BE_NULL);

		if (callback == null)
			throw new FacilityException(TIMER_CALL_BACK_OBJECT_NULL);

		if (period <= 0)
			throw new FacilityException(TIMER_PERIOD_CANNOT_NEGATIVE, new Object[] { new Long(
					period) });

		if (options == null)
			throw new FacilityException(TIMER_OPTION_CANNOT_NULL);

		if (startDate == null)
			throw new FacilityException(TIMER_START_DATE_CANNOT_NULL);

		if (endDate == null)
			throw new FacilityException(TIMER_END_DATE_CANNOT_NULL);

		// When startDate is already past, only an end date in the past is rejected, and the
		// end-after-start and per-range field checks below run only for a future startDate.
		if (startDate.getTime() < System.currentTimeMillis()) {
			if (endDate.getTime() < System.currentTimeMillis())
				throw new FacilityException(TIMER_ATLEAST_END_DATE_SHOULDBE_IN_FUTURE);
		} else {
			if (endDate.getTime() < System.currentTimeMillis())
				throw new FacilityException(TIMER_END_DATE_LESSTHAN_CURRENT_DATE);

			if (endDate.getTime() <= startDate.getTime())
				throw new FacilityException(TIMER_END_DATE_SHOULDBE_LESSTHAN_START_DATE,
						new Object[] { endDate, startDate });

			ArrayList _timeRangeList = time_List.getTimeRangeList();

			int timeRangeListSize = _timeRangeList.size();
			TimeRange timeRange;

			for (int i = 0; i < timeRangeListSize; i++) {
				timeRange = (TimeRange) _timeRangeList.get(i);

				if (null == timeRange)
					throw new FacilityException(TIME_RANGE_CAN_NOT_BE_NULL);

				// Hours may be 0 to 24 and minutes 0 to 59, and the range must start strictly
				// before it ends within the day. For 09:00:00 to 17:30:00, 32400 seconds is less
				// than 63000, so it passes, while 10:00:00 to 10:00:00 fails.
				if (timeRange.getStartHour() > 24 || timeRange.getStartHour() < 0
						|| timeRange.getEndHour() > 24
						|| timeRange.getEndHour() < 0
						|| timeRange.getStartMinute() >= 60
						|| timeRange.getStartMinute() < 0
						|| timeRange.getEndMinute() >= 60
						|| timeRange.getEndMinute() < 0
						|| (timeRange.getStartHour() * 60 * 60
								+ timeRange.getStartMinute() * 60 + timeRange
								.getStartSecond()) >= (timeRange.getEndHour()
								* 60 * 60 + timeRange.getEndMinute() * 60 + timeRange
								.getEndSecond()))

					throw new FacilityException(TIMER_TIME_RANGE_INVALID);

				if (timeRange.getStartSecond() >= 60
						|| timeRange.getStartSecond() < 0
						|| timeRange.getEndSecond() >= 60
						|| timeRange.getEndSecond() < 0)
					throw new FacilityException(TIMER_TIME_RANGE_INVALID);

			}

		}

		if (bStatistic) {
			ModuleTimerStatistic moduleTimerStatistic = (ModuleTimerStatistic) timerStatisticTable
					.get(moduleID);
			if (moduleTimerStatistic != null)
				moduleTimerStatistic.notifyNewTask();
		}

		// The range calendars below are written into the list from cloneMe, and that list is what
		// the task keeps.
		TimeRangeList timeList = time_List.cloneMe();

		try {

			Calendar startCalendar = new GregorianCalendar();
			startCalendar.setTime(startDate);

			Calendar endCalendar = new GregorianCalendar();
			endCalendar.setTime(endDate);

			int startDateYear = startCalendar.get(Calendar.YEAR);

			int startDateMonth = startCalendar.get(Calendar.MONTH);

			int startDateDate = startCalendar.get(Calendar.DATE);

			ArrayList _timeRangeList = timeList.getTimeRangeList();

			TimeRange timeRange;
			int timeRangeListSize = _timeRangeList.size();

			for (int i = 0; i < timeRangeListSize; i++) {
				timeRange = (TimeRange) _timeRangeList.get(i);

				// Every range is placed on the calendar day of startDate. GregorianCalendar is
				// lenient by default, so an hour of 24 becomes midnight of the next day.
				timeRange.m_startTimeRange = new GregorianCalendar(
						startDateYear, startDateMonth, startDateDate,
						timeRange.getStartHour(), timeRange.getStartMinute(),
						timeRange.getStartSecond());

				timeRange.m_endTimeRange = new GregorianCalendar(startDateYear,
						startDateMonth, startDateDate, timeRange.getEndHour(),
						timeRange.getEndMinute(), timeRange.getEndSecond());

			}
			Comparator comp = new Comparator() {
				public int compare(Object obj1, Object obj2) {

					Long start1 = new Long(((TimeRange) obj1).m_startTimeRange
							.getTime().getTime());
					Long start2 = new Long(((TimeRange) obj2).m_startTimeRange
							.getTime().getTime());
					return start1.compareTo(start2);

				}
			};

			// Ranges are sorted by start so that the overlap check only needs to compare
			// neighbours and so that the first and last entries are the earliest start and latest
			// end.
			Collections.sort(_timeRangeList, comp);

			/*
			 * Throwing exception if timeRange is overlapping
			 */
			TimeRange aTimeRange;
			TimeRange nextTimeRange;

			int timeRangeListsize = _timeRangeList.size() - 1;
			for (int i = 0; i < timeRangeListsize; i++) {
				aTimeRange = (TimeRange) _timeRangeList.get(i);
				nextTimeRange = (TimeRange) _timeRangeList.get(i + 1);

				long endTimeOfATimeRange = aTimeRange.m_endTimeRange.getTime()
						.getTime();

				long startTimeOfNextRange = nextTimeRange.m_startTimeRange
						.getTime().getTime();

				// Touching ranges count as overlapping: 09:00 to 12:00 followed by 12:00 to 13:00
				// is rejected because the end equals the next start.
				if (endTimeOfATimeRange >= startTimeOfNextRange)
					throw new FacilityException(TIMER_TIME_RANGE_INVALID_CHECK_ENDTOSTART_TIME_ORDER);

			}

			// The first run is the start of the earliest range on the start day. If that moment
			// has passed, the task starts now, unless the end date is today and the last range has
			// already ended.
			long startTime = ((TimeRange) _timeRangeList.get(0)).m_startTimeRange
					.getTime().getTime();

			if (startTime <= System.currentTimeMillis()) {
				if (isEndDateSameAsToDay(endCalendar)) {
					long endTime = ((TimeRange) _timeRangeList.get(_timeRangeList
							.size() - 1)).m_endTimeRange.getTime().getTime();

					if (endTime <= System.currentTimeMillis())
						throw new FacilityException(
								TIMER_TIME_RANGE_IS_IN_PAST);

				}
				startTime = System.currentTimeMillis();
			}

			// The end bound is the end date at the time of day where the last range ends. With an
			// end date three days ahead and a last range ending at 17:30:00, the task stops at
			// 17:30:00 on that day.
			endCalendar.set(Calendar.HOUR_OF_DAY,
					((TimeRange) _timeRangeList.get(_timeRangeList.size() - 1))
							.getEndHour());

			endCalendar
					.set(Calendar.MINUTE,
							((TimeRange) _timeRangeList.get(_timeRangeList
									.size() - 1)).getEndMinute());

			endCalendar
					.set(Calendar.SECOND,
							((TimeRange) _timeRangeList.get(_timeRangeList
									.size() - 1)).getEndSecond());

			TimerTaskImpl l_timertask = new TimerTaskImpl(moduleID, startTime,
					period, timerScheduleCount, callback, handback, options,
					this, commonPeriodQueue);

			l_timertask.setTimeRangeData(timeList, endCalendar.getTime()
					.getTime());
			
			TaskDelegate delegate = new TaskDelegate(l_timertask, this, false);
			addTask(l_timertask, commonPeriodQueue);

			return delegate;
		}

		catch (FacilityException fex) {
			// Range-order and past-range errors are thrown inside the try, so they are logged here
			// at debug level and rethrown unchanged.
			logFacility.logD(Priority.DEBUG,
					TimerLogIDs.LOGID_TIMER_NEWTIMERFAIL, fex);
			throw fex;
		} catch (MaximumPoolSizeReachedException ex) {
			logFacility.logD(Priority.DEBUG,
					TimerLogIDs.LOGID_TIMER_NEWTIMERFAIL, ex);
			throw new FacilityException(ex, TIMER_MAX_POOLSIZE_REACHED);

		}

	}

	private boolean isEndDateSameAsToDay(Calendar endCalendar) {

		// Compares year, month and day of month against the current date in the default time zone;
		// the time of day is ignored.
		Calendar toDayCalendar = new GregorianCalendar();

		if (endCalendar.get(Calendar.YEAR) == toDayCalendar
				.get(Calendar.YEAR)
				&& endCalendar.get(Calendar.MONTH) == toDayCalendar
						.get(Calendar.MONTH)

				&& endCalendar.get(Calendar.DATE) == toDayCalendar
						.get(Calendar.DATE))
			return true;

		else
			return false;

	}

	public boolean changeSystemTime(int year, int month, int date, int hour,
			int minute, int second) {
		// Both calendars use the default time zone, so the difference is the shift that will be
		// applied to all queues.
		GregorianCalendar currentCalendar = new GregorianCalendar();
		GregorianCalendar givenCalendar = new GregorianCalendar(year, month,
				date, hour, minute, second);

		// normalize the given values through the calendar.
		year = givenCalendar.get(Calendar.YEAR);
		// The lenient calendar normalizes out-of-range input, so month 12 becomes month 0 of the
		// next year and second 60 moves to the next minute before the bytes are built.
		month = givenCalendar.get(Calendar.MONTH);
		date = givenCalendar.get(Calendar.DAY_OF_MONTH);
		hour = givenCalendar.get(Calendar.HOUR_OF_DAY);
		minute = givenCalendar.get(Calendar.MINUTE);
		second = givenCalendar.get(Calendar.SECOND);

		long currentTime = currentCalendar.getTimeInMillis();
		// Positive when the clock moves forward: a target one hour ahead gives 3600000.
		long timeDifference = givenCalendar.getTimeInMillis() - currentTime;

		byte[] givenDateInBytes = new byte[8];
		givenDateInBytes[0] = 3;
		// The year is stored in two bytes, low byte first.
		givenDateInBytes[1] = (byte) (year & 0xFF);// year.
		givenDateInBytes[2] = (byte) ((year >> 8) & 0xFF);// year.
		givenDateInBytes[3] = (byte) (month & 0xFF);// month.
		// Calendar months start at 0, so January is stored as 1.
		givenDateInBytes[3]++; // the value must be increamented by one.
		givenDateInBytes[4] = (byte) (date & 0xFF);// day param.
		givenDateInBytes[5] = (byte) (hour & 0xFF);// hour params.
		givenDateInBytes[6] = (byte) (minute & 0xFF);// minute params.
		givenDateInBytes[7] = (byte) (second & 0xFF);// seconds params.
		// invoke the setlocaltime.
		int result = NativeSetLocalTime.SetLocalTime(givenDateInBytes);
		// Only -1 counts as failure; in that case the queues are not shifted. Any other result is
		// taken as success.
		if (result == -1)
			return false;

		systemTimeChanged(timeDifference);
		return true;

	}

	private void systemTimeChanged(long timeDifference) {

		// Every queue gets the same difference so that pending run times stay aligned with the new
		// clock.
		if (commonPeriodQueue != null)
			commonPeriodQueue.systemTimeChanged(timeDifference);
		
		
		Collection collection=fixedPeriodQueueMap.values();
		Iterator it=collection.iterator();
		
		while(it.hasNext())
			{
				TaskQueue fixedQueue=(TaskQueue)it.next();
				if(fixedQueue!=null)
					{
						fixedQueue.systemTimeChanged(timeDifference);
					}
			}
					
	}

	/**
	 * Sets the configured values read from the xml file and initializes the
	 * task queues
	 * 
	 */
	public void setConfigValue(Vector configvalues_period_,
			Vector configvalues_poolsize_, int maxpoolsize_nonfixed_period,
			int initPoolSize, String dbConncetionProvider, boolean l_autoResume) {

		m_dbConnectionProvider = dbConncetionProvider;
		m_autoResume = l_autoResume;

		configvalues_period = configvalues_period_;
		configvalues_poolsize = configvalues_poolsize_;
		// A configured maximum of 0 or less keeps the current common maximum.
		if (maxpoolsize_nonfixed_period > 0)
			common_maxpoolsize = maxpoolsize_nonfixed_period;

		if (initPoolSize > 0) {
			initialPoolSize = initPoolSize;

			// Rounds the initial size up to a power of two: 100 gives 128, 256 stays 256 and 1
			// stays 1.
			int powerOfTwo = 1;
			while (powerOfTwo < initPoolSize) {
				powerOfTwo = powerOfTwo << 1;
			}
			timerPoolSize = powerOfTwo;
		} 

		// Queues are built only here, so this must run before any task is added and after the
		// thread pool is set.
		init();
	}

	/**
	 * Method to comeout of the timer
	 * 
	 */
	public synchronized void shutdown() {
		// A facility already shut down (commonPeriodQueue is then null), for example by its
		// caller before its finalizer runs, is left as it is.
		if (null == commonPeriodQueue)
			return;
		try {
			if (null != m_threadPool) {
				// The shared pool named TIMER is shut down only when this facility is its last
				// counted user; a module-specific pool belongs to this facility and is shut down
				// at once.
				if (m_threadPool.getThreadPoolName().equals(
						"TIMER")) {

					// Counted down under the pool's lock, as it is counted up.
					synchronized (m_threadPool) {
						bThreadCount--;
						if (bThreadCount == 0)
							m_threadPool.shutdownAbruptly(false);
					}
				} else {
					m_threadPool.shutdownAbruptly(false); // Shutdown specific
															// threadpool
				}
			}
		} catch (InterruptedException e) {
			// An interrupt is only logged, and the queues are still shut down and the facility
			// unregistered.
			logFacility.log(Priority.WARN,
					TimerLogIDs.TIMER_LOGID_WARN_EXCEPTION_SHUTDOWN, e);
		}
		// The queues are shut down after the thread pool. shutdown then nulls commonPeriodQueue,
		// so methods that read it, other than shutdown, fail if called on this instance afterwards.
		Collection col = fixedPeriodQueueMap.values();
		Iterator it = col.iterator();
		while (it.hasNext()) {
			TaskQueue queue = (TaskQueue) it.next();
			queue.shutdown();
		}
		// Each fixed queue and then the common queue is shut down before the maps are cleared.
		commonPeriodQueue.shutdown();
		commonPeriodQueue = null;

		fixedPeriodQueueMap.clear();

		m_timerTasks.clear();

		m_newTasksMayBeScheduled = false;

		// Removing the module lets getTimerFacility build a fresh facility for the same module ID
		// later.
		facilityMap.remove(moduleID);

		removeMgmtHandlers();

	}

	/**
	 * Method to get a new threadpool. checks the existence of timer threadpool
	 * if found then returns its pointer else creates a new pool and returns the
	 * pointer.
	 * 
	 * @return the thread pool used by this facility
	 */
	private ThreadPool initializeThreadPool() {

		try {

			// Check for module specific threadpool if found then return that
			// else returns returns default ISAP threadpool.
			m_threadPool = ThreadPool.getThreadPool(moduleID);

			/*
			 * Lock the timer threadpool before doing anything to it
			 */
			if (m_threadPool.getThreadPoolName().equals(
					"TIMER")) {
				// Facilities that get the shared TIMER pool are counted here, matching the
				// decrement in shutdown.
				synchronized (m_threadPool) {
					bThreadCount++;
				}
			}

		} catch (InvalidConfigurationException e) {
			createDefaultThreadPool();

		} catch (ThreadPoolAlreadyCreatedException e) {
			logFacility.logD(Priority.ERROR,
					TimerLogIDs.UNABLE_TO_OBTAIN_THREADPOOL, e);
			throw new ExceptionInInitializerError(e.getMessage());
		}

		return m_threadPool;
	}

	/**
	 * Handles the case where no module specific thread pool is configured.
	 * Obtains the shared TIMER thread pool, or the isap_timer pool when a pool
	 * is already set but the shared count has dropped to zero, and counts the
	 * facility as a user of the shared pool.
	 */
	private void createDefaultThreadPool() {
		// For a new facility m_threadPool is still null here, because the lookup in
		// initializeThreadPool threw before assigning it.
		if (null == m_threadPool) {
			try {

				m_threadPool = ThreadPool
						.getThreadPool("TIMER");

			} catch (InvalidConfigurationException e) {
				logFacility.logD(Priority.ERROR,
						TimerLogIDs.UNABLE_TO_OBTAIN_THREADPOOL, e);
				throw new ExceptionInInitializerError(e);
			} catch (ThreadPoolAlreadyCreatedException e) {
				logFacility.logD(Priority.ERROR,
						TimerLogIDs.UNABLE_TO_OBTAIN_THREADPOOL, e);
				throw new ExceptionInInitializerError(e);
			}
			// Each facility on the shared pool adds one, and shutdown takes one off.
			synchronized (m_threadPool) {
				bThreadCount++;
			}
		} else {
			synchronized (m_threadPool) {

				if (0 == bThreadCount) {
					try {
						m_threadPool = ThreadPool
								.getThreadPool(BME_TIMER_MODULE_NAME);
					} catch (InvalidConfigurationException e) {
						logFacility
								.logD(Priority.ERROR,
										TimerLogIDs.UNABLE_TO_OBTAIN_THREADPOOL,
										e);
						throw new ExceptionInInitializerError(e);
					} catch (ThreadPoolAlreadyCreatedException e) {
						logFacility
								.logD(Priority.ERROR,
										TimerLogIDs.UNABLE_TO_OBTAIN_THREADPOOL,
										e);
						throw new ExceptionInInitializerError(e);
					}
				}

				bThreadCount++;
			}
		}

	}

	private void initializeMgmtHandlers() {
		// Management hooks are not created on a layered system; removeMgmtHandlers makes the same
		// check.
		if (!BaseSystem.isLayeredSystem()) {

			if (null != timer_command_hdlr_param_constructor) {
				// Failure to build the handler is reported on the console output stream and does
				// not stop construction.
				String moduleName = getUDPHandlerName(moduleID);

				try {
					Object[] args = { moduleName, this };
					timerCommandHandlerObject = timer_command_hdlr_param_constructor
							.newInstance(args);
				} catch (Throwable t) {
					BaseSystem.getConsoleOutputStream().println(
							"Unable to create TimerCommandHandler "
									+ t.toString());
				}
			}

			if (null != timer_config_mbean_param_constructor) {
				try {
					Object[] args = { this };
					timerConfigMBeanObject = timer_config_mbean_param_constructor
							.newInstance(args);

				} catch (Throwable t) {
					logFacility.logD(Priority.INFO,
							TimerLogIDs.LOGID_TIMER_MANAGEMENT_NOT_POSSIBLE, t);
				}
			}

			// Registers the module with its common queue's maximum size, so the queues must
			// already exist here.
			if (null != timerSnmpSupportObj
					&& null != add_timer_facility_entry_method) {
				try {
					add_timer_facility_entry_method.invoke(timerSnmpSupportObj,
							moduleID, new Integer(getMaxTaskQueueSize()));
				} catch (Throwable t) {
					logFacility.log(Priority.WARN,
							TimerLogIDs.EXCEPTION_DURING_SNMP_REGISTRATION, t);
				}
			}
		}
	}

	private void removeMgmtHandlers() {

		// Each unregister call runs only for objects created in initializeMgmtHandlers, and
		// failures are reported without stopping shutdown.
		if (!BaseSystem.isLayeredSystem()) {

			if (null != timerCommandHandlerObject
					&& null != timer_command_hdlr_unregister_method) {
				try {
					timer_command_hdlr_unregister_method.invoke(
							timerCommandHandlerObject, (Object[]) null);
				} catch (Throwable t) {
					BaseSystem.getConsoleOutputStream().println(
							"Unable to remove TimerCommandHandler "
									+ t.toString());
				}
			}

			if (null != timerConfigMBeanObject
					&& null != timer_config_mbean_unregister_method) {
				try {
					timer_config_mbean_unregister_method.invoke(
							timerConfigMBeanObject, (Object[]) null);

				} catch (Throwable t) {
					logFacility.logD(Priority.INFO,
							TimerLogIDs.LOGID_TIMER_MANAGEMENT_NOT_POSSIBLE, t);
				}
			}

			if (null != timerSnmpSupportObj
					&& null != remove_timer_facility_entry_method) {
				try {
					remove_timer_facility_entry_method.invoke(
							timerSnmpSupportObj, moduleID);
				} catch (Throwable t) {
					logFacility.log(Priority.WARN,
							TimerLogIDs.EXCEPTION_DURING_SNMP_REGISTRATION, t);
				}
			}
		}
	}

	public static ModuleTimerStatistic[] getModuleStatisticList() {
		// Returns an array copied from the table at call time; later additions do not appear in
		// it.
		Object[] values = timerStatisticTable.values().toArray();

		ModuleTimerStatistic[] list = new ModuleTimerStatistic[values.length];

		for (int i = 0; i < list.length; i++)
			list[i] = (ModuleTimerStatistic) values[i];
		return list;
	}

	/**
	 * Return the timer statistic object of the given module name
	 * 
	 * @param moduleID
	 *            - The module name
	 * @return - ModuleTimerStatistic Object
	 */
	public ModuleTimerStatistic getModuleStatistic(String moduleID) {
		return (ModuleTimerStatistic) timerStatisticTable
				.get(moduleID);
	}

	public Object getHandler() {
		return timerCommandHandlerObject;
	}

	public int getMaxTaskQueueSize() {
		return commonPeriodQueue.getMaxActiveTaskNos();
	}

	public String getModule() {
		return moduleID;
	}

	public int getTaskCount_TaskQueue() {
		return (commonPeriodQueue.getActiveTaskNos());
	}

	/**
	 * Only valid for a period that has a fixed queue: another period gives null from the map.
	 */
	public int getSize_TaskQueue(int period) {
		TaskQueue fixedQueue = (TaskQueue) fixedPeriodQueueMap
				.get(new Integer(period));
		return (fixedQueue.getActiveTaskNos());
	}

	/**
	 * Returns the common queue's maximum, not the power-of-two timerPoolSize.
	 */
	public int getTimerPoolSize() {
		return common_maxpoolsize;
	}

	public TaskQueue getQueueForPeriod(int aPeriod) {
		// Falls back to the common queue for any period without a fixed queue, just as the
		// periodic setTimer overloads route tasks.
		TaskQueue queue = (TaskQueue) fixedPeriodQueueMap
				.get(new Integer(aPeriod));
		if (queue == null)
			queue = commonPeriodQueue;
		return queue;
	}

	public TimerTask getTask(int taskId) {
		return (TimerTask) m_timerTasks.get(new Integer(taskId));
	}

	/**
	 * Returns every task in m_timerTasks, copied into a new array sized to the map at call time.
	 */
	public TimerTask[] getAllPersistedTasks() {
		return (TimerTask[]) m_timerTasks.values()
				.toArray(new TimerTask[m_timerTasks.size()]);
	}

	/**
	 * A second put with the same ID replaces the earlier delegate.
	 */
	public void putTaskInMap(int taskId, TimerTask delegate) {
		m_timerTasks.put(new Integer(taskId), delegate);
	}

	void removeTaskFromMap(int taskId)

	{
		m_timerTasks.remove(new Integer(taskId));
	}

	boolean isTaskInMap(int taskId) {
		return m_timerTasks.containsKey(new Integer(taskId));
	}

	public String getDBConnectionProvider() {
		return m_dbConnectionProvider;
	}

	public boolean getAutoResume() {
		return m_autoResume;
	}

	public boolean cancelTimers(int[] p_taskIds) {

		// A null or empty array is logged and returns false without cancelling anything.
		if (null == p_taskIds || p_taskIds.length == 0) {
			logFacility.log(Priority.ERROR,
					TimerLogIDs.TIMER_EXCEPTION_WHEN_REMOVING_MULTIPLE_TASKS,
					"Task IDs Array passed is null");

			return false;
		}

		int nTaskIds = p_taskIds.length;

		int maxIterations = 0;

		/*
		 * If divisible by MAX_TASKS_FOR_MULTI_CANCEL divide it else do one more
		 * iteration
		 */

		if (0 == (nTaskIds % MAX_TASKS_FOR_MULTI_CANCEL))
			maxIterations = nTaskIds / MAX_TASKS_FOR_MULTI_CANCEL;
		else
			maxIterations = nTaskIds / MAX_TASKS_FOR_MULTI_CANCEL + 1;

		int[] l_taskIds = null;

		int nIdsForIteration = MAX_TASKS_FOR_MULTI_CANCEL;

		for (int i = 1; i <= maxIterations; i++) {

			if (i == maxIterations) {
				// Only the last batch can be shorter: it takes whatever remains after the full
				// batches before it.
				nIdsForIteration = nTaskIds - (i - 1)
						* MAX_TASKS_FOR_MULTI_CANCEL;
			}

			l_taskIds = new int[nIdsForIteration];
			System.arraycopy(p_taskIds, (i - 1) * MAX_TASKS_FOR_MULTI_CANCEL,
					l_taskIds, 0, nIdsForIteration);

			try {
				// With persistence on, each batch is removed from the database before it is
				// cancelled in memory. A PersistenceFailureException stops the loop and returns
				// false, and batches already processed stay cancelled. A FacilityException is only
				// logged, and the in-memory cancel still runs.
				if (m_bPersitenceSupport)
					helper.removeMultipleTimerTasksFromDB(l_taskIds);

			} catch (PersistenceFailureException dbe) {
				logFacility
						.log(Priority.WARN,
								TimerLogIDs.TIMER_EXCEPTION_WHEN_REMOVING_MULTIPLE_TASKS,
								dbe);
				return false;
			} catch (FacilityException fe) {
				logFacility
						.log(Priority.WARN,
								TimerLogIDs.TIMER_EXCEPTION_WHEN_REMOVING_MULTIPLE_TASKS,
								fe);
			}
			/*
			 * Cancel the tasks in memory. Even if a task is not found in the
			 * map it continues with the next task ID.
			 */
			for (int j = 0; j < nIdsForIteration; j++) {
				// Entries in m_timerTasks are taken to be TaskDelegate instances; IDs with no
				// entry are skipped.
				TaskDelegate task = (TaskDelegate) getTask(l_taskIds[j]);
				if (task != null)
					task.cancelTimerTaskInMemory();

			}
		}
		// true means every batch was processed; it does not mean that every ID was found.
		return true;
	}

	public boolean isPersistenceSupport() {
		return m_bPersitenceSupport;
	}

	public PersistenceHelper getPersistenceHelper() {
		return helper;
	}

	/**
	 * Returns the live static map rather than a copy, so later changes to the registered
	 * facilities show through it.
	 */
	public static Hashtable getAllTimerFacilities() {
		return facilityMap;
	}

	public Hashtable getFixedPeriodQueueMap() {

		return fixedPeriodsVsQueSizeMap;
	}

	
	/**
	 * Returns the value as configured, before any rounding to a power of two.
	 */
	public int getInitialTimerPoolSize() {

		return initialPoolSize;
	}

	/**
	 * Returns the state of statistic collection
	 * 
	 * @return - true if statistic collection has started
	 */
	public boolean isStatisticCollectionStarted() {
		return bStatistic;
	}

	/** set the statistic status */

	public void setStatisticCollectionStarted(boolean bStarted) {
		bStatistic = bStarted;
	}

}
