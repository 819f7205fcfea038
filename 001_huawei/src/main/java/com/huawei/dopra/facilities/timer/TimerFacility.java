package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;
import com.huawei.isap.util.SystemPropertiesLoader;

import java.lang.reflect.Method;
import java.util.Date;

import org.apache.log4j.Priority;

/**
 * This abstract class represents the Timer Facility.
 * 
 */
public abstract class TimerFacility {

    // Used for debugging purposes only
    private static final boolean DEBUG = false;

    /**
     * This is resolved once in the static block. If that fails, class initialization fails and
     * every later use of TimerFacility fails with it.
     */
    private static final Method GET_TIMER_FACILITY_METHOD;

    /**
     * This must match the name of a public static method on the implementation class that takes a
     * single String.
     */
    private static final String GET_TIMER_FACILITY = "getTimerFacility";

    // name of the class implementing the timer facility
    private static final String TIMER_FACILITY_IMPL = "com.huawei.dopra.facilities.timer.TimerFacilityImpl";

    // Class object of the Timer facility implementation
    private static final Class TIME_FACILITY_IMPL_CLASS;

    public static final String TIMER_MODULE_NAME = "TIMER";

    public static final String TIMER_MBEAN_NAME = "TimerConfigMBean";
    
    public static final String UDP_MODULE_NAME_SUFFIX = "_TIMER";

    // Facility Logger
    private static LogFacility logFacility = LogFacility.getLogFacility("Timer",
            LogType.NORMAL);

    /**
     * The configuration file name is kept here so that every module uses the same file.
     */
    public static final String TIMERCONFIG = "TimerConfig.xml";

    // If Snmp is supported obj will be
    // com.huawei.dopra.facilities.timer.mgmt.TimerSnmpSupport otherwise it
    // will be null.
    protected static Object timerSnmpSupportObj = null;

    /**
     * Reflection keeps SNMP support optional. Any failure, from a missing class to a constructor
     * error, is only logged as a warning. The field is then left as it was, which is null unless
     * an earlier call succeeded.
     */
    public static void registerWithSnmpAdaptor(){
        try {
            timerSnmpSupportObj =
                    Class.forName("com.huawei.dopra.facilities.timer.mgmt.TimerSnmpSupport")
                            .newInstance();
        } catch (Exception e) {
            logFacility.log(Priority.WARN, TimerLogIDs.EXCEPTION_DURING_SNMP_REGISTRATION, e);
        }
    }

    /**
     * Returns the instance of the Timer Facility for the given module id. Module
     * id represents the unique id of each module in the service. If the service
     * is running in multi-node environment, then user of this facility must
     * identify a unique module id, and pass it to this method.
     * 
     * @param moduleID
     *            -
     *            unique module name in the service.(Cannot be Empty String or null
     *            value)
     * @return Returns the instance of the Timer Facility corresponding to the
     *         module id. Module Id will be used for isolation management in
     *         multiple modules.
     * @throws IllegalStateException
     *             If the module id is passed as <code>null</code>, then an
     *             Illegal State exception is thrown
     */
    public static TimerFacility getTimerFacility(String moduleID) {
        // Only null is rejected here. Every other value, empty strings included, is passed on to
        // the implementation.
        if (null == moduleID) {
            logFacility.log(Priority.ERROR, TimerLogIDs.TIMER_MODULE_NAME_CAN_NOT_BE_NULL);
            throw new IllegalStateException("Module Name passed is null");
        }

        TimerFacility impl = null;

        try {
            // The target is null because the method is static. A failure inside the implementation
            // arrives as an exception from invoke. It is caught below along with a wrong return
            // type from the cast.
            // The cost of type conversion here is almost negligible
            impl = (TimerFacility) GET_TIMER_FACILITY_METHOD.invoke(null, moduleID);
        } catch (Exception e) {
            logFacility.log(Priority.ERROR,
                    TimerLogIDs.EXCEPTION_OCCURED_WHEN_OBTAINING_TIMERFACILITY, moduleID, e);
            // Any failure is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e.getMessage());
        }

        return impl;
    }

    static {
        /*
         * In order to find time out values , we need to set Dopra Properties
         * file to the System file.
         */
        SystemPropertiesLoader.loadProperties();

        // Class.forName also initializes the implementation class. The properties loaded just
        // above are therefore in place before its static code runs. Static initializers run in
        // textual order, so logFacility and TIMER_FACILITY_IMPL are already set here.
        try {
            TIME_FACILITY_IMPL_CLASS = Class.forName(TIMER_FACILITY_IMPL);
            // The parameter type must be exactly String for getMethod to match. stringClass has no
            // initializer of its own, so the value assigned here is not reset later.
            GET_TIMER_FACILITY_METHOD = TIME_FACILITY_IMPL_CLASS.getMethod(GET_TIMER_FACILITY,
                    (TimerFacility.stringClass == null) ? (stringClass = classForName("java.lang.String"))
                            : TimerFacility.stringClass);
        } catch (NoSuchMethodException aExc) {
            logFacility.log(Priority.FATAL, TimerLogIDs.UNABLE_TO_FIND_METHOD, aExc);

            // Throwing from a static block makes the class fail to initialize. No TimerFacility
            // can then be obtained in this class loader.
            throw new IllegalStateException(aExc.getMessage());
        } catch (ClassNotFoundException aExc) {
            logFacility.log(Priority.FATAL,
                    TimerLogIDs.UNABLE_TOFIND_IMPLEMENTATION_CLASS, aExc);

            throw new IllegalStateException(aExc.getMessage());
        }
    }

    /**
     * This method will set a timer object which can be called at regular
     * intervals thru a <code>TimedObject</code> object. This create a one
     * time
     * timer.
     * 
     * @param callBack
     *            a <code>TimedObject</code> object given by the user which
     *            can be called once the timer expires.
     * @param handback
     *            a
     *            <code>Object<code> representing the object passed by the user during timer creation. 
     *             This will be returned, without, any changes. 
     *             User can populate this object in onTimedOutEvent() of Callback object and
     *             use the value to perform required operation.
     * @throws FacilityException
     *             This method must be overriden by module.
     */
    public void setTimer(TimedObject callBack, Object handback) throws FacilityException {
    }

    /**
     * This method will set a timer object which can be called at regular
     * intervals thru a <code>TimedObject</code> object. Task is specified
     * with task start time, Number of times to be executed and periodicity with
     * which task has to be repeated. Scheduling type is given by options.
     * 
     * @param callBack
     *            a <code>TimedObject</code> object given by the user which
     *            can be called at fixed intervals.
     * @param handback
     *            a
     *            <code>java.lang.Object<code>
     *            object which user wants to pass,which will be returned
     * @param startTime
     *            a <code>java.util.Date<code> representing the timer start
     *            date. Timer wait till this time to start scheduling tasks
     * @param periodInMilliSeconds
     *            a <code>java.util.long<code> representing timer periodicity
     *            in milli seconds
     * @param noOfTimes
     *            a <code>java.util.long<code> representing number of times
     *            timer has to execute
     * @param options
     *            a <code>TimerOptions</code> deciding the scheduling type
     * @return <code>TimerTask</code> interface which can be used to manage
     *         task.
     * @throws FacilityException
     *             try/catch to be done.
     */
    public TimerTask setTimer(TimedObject callBack, Object handback, Date startTime,
            long periodInMilliSeconds, long noOfTimes, TimerOptions options) throws FacilityException {
        // The base version only returns null. Callers going through an implementation that does
        // not override this must handle a null task.
        return null;

    }
    
    /**
     * This method will set a timer object which can be called at regular
     * intervals thru a <code>TimedObject</code> object. Task is specified
     * with number of times to be executed and periodicity with which task has 
     * to be repeated. Scheduling type is given by options.
     * 
     * @param callBack
     *         a <code>TimedObject</code> object given by the user which
     *        can be called at fixed intervals.
     * 
     * @param handback
     *            a <code>java.lang.Object</code> user can pass any object he wants.
     *            This will be returned, without, any changes. User can populate 
     *            this object in onTimedOutEvent() of 
     *            Callback object and use the value to perform required operation.
     * @param periodInMilliSeconds
     *            a <code>long</code> representing timer periodicity 
     *            in milli seconds
     * @param noOfTimes
     *            a <code>long</code> representing number of times timer has 
     *            to execute
     * @param options
     *            a <code>TimerOptions</code> deciding the scheduling type
     * @return <code>TimerTask</code> interface which can be used to manage
     *         task.
     * @throws FacilityException
     *             try/catch to be done.
     */

    public TimerTask setTimer(TimedObject callBack, Object handback, 
            long periodInMilliSeconds, long noOfTimes, TimerOptions options)
            throws FacilityException {
        // This returns null unless overridden, the same as the other setTimer overloads.
        return null;
    }
    
	/**
	 * This method will set a timer object which can be called at regular
	 * intervals thru a <code>TimedObject</code> object. Task is specified
	 * with task start time and periodicity with which task has to be repeated.
	 * Scheduling type is given by options.
	 * 
	 * @param callBack
	 *            a <code>TimedObject</code> object given by the user which
	 *            can be called at a specified interval.
	 * @param handback
	 *            a <code>java.lang.Object</code> object which user wants to pass,which will be returned
	 * @param startTime
	 *            a <code>java.util.Date<code> representing the timer start
	 *            date. Timer wait till this time to start scheduling tasks
	 * @param periodInMilliSeconds
	 *            a <code>java.util.long<code> representing timer periodicity
	 *            in milli seconds
	 * @param options
	 *            a <code>TimerOptions</code> deciding the scheduling type
	 * @return <code>TimerTask</code> interface which can be used to manage
	 *         task.
	 * @throws FacilityException
	 *             try/catch to be done.
	 */

	public TimerTask setTimer(TimedObject callBack, Object handback, Date startTime,
			long periodInMilliSeconds, TimerOptions options)
			throws FacilityException {
		// This returns null unless overridden.
		return null;
	}
	
	/**
	 * This method will set a timer object which can be called at regular
	 * intervals thru a <code>TimedObject</code> object. Task is specified
	 * with periodicity with which task has to be repeated. Scheduling type
	 * is given by options.
	 * 
	 * @param callBack
	 *            a <code>TimedObject</code> object given by the user which
	 *            can be called at a specified interval.
	 * @param handback
	 *            a <code>java.lang.Object</code> object which user wants to pass,which will be returned
	 * @param periodInMilliSeconds
	 *            a <code>java.util.long<code> representing timer periodicity
	 *            in milli seconds
	 * @param options
	 *            a <code>TimerOptions</code> deciding the scheduling type
	 * @return <code>TimerTask</code> interface which can be used to manage
	 *         task.
	 * @throws FacilityException
	 *             try/catch to be done.
	 */

	public TimerTask setTimer(TimedObject callBack, Object handback,
			long periodInMilliSeconds, TimerOptions options)
			throws FacilityException {
		// This returns null unless overridden.
		return null;
	}
	
	/**
	 * This method will set a timer object which can be called at regular
	 * intervals thru a <code>TimedObject</code> object. Task is specified
	 * with task start time ,end time, time range list and periodicity with
	 * which task has to be repeated. Scheduling type is given by options.
     * 
     * 
     * @param callBack
     *            a <code>TimedObject</code> object given by the user which
	 *            can be called at a specified interval.
     * @param handback
     *            a <code>java.lang.Object</code> object which user wants to pass,which will be returned
     * @param startTime
     *            a <code>java.util.Date<code> representing the timer start
     *            date. Timer wait till this time to start scheduling tasks
	 * @param endTime
	 *            a <code>java.util.Date<code> representing the timer end
	 *            date. Timer wait till this time to complete task it started.
	 * @param timeRangeList
	 *            a <code>TimeRangeList<code> object representing the time ranges
	 * @param periodInMilliSeconds
	 *            a <code>java.util.long<code> representing timer periodicity
	 *            in milli seconds
	 * @param options
	 *            a <code>TimerOptions</code> deciding the scheduling type
     * @return <code>TimerTask</code> interface which can be used to manage
     *         task.
     * @throws FacilityException
     *             try/catch to be done.
     */
    public TimerTask setTimer(TimedObject callBack, Object handback, Date startTime, Date endTime,
            TimeRangeList timeRangeList, long periodInMilliSeconds, TimerOptions options)
            throws FacilityException {
        // This returns null unless overridden.
        return null;
    }
    
    
	    /**
     * This method returns the task corresponding to the given taskID
     * 
     * @param taskId
     *            taskId corresponding to the task that needs to be fetched
     * @return TimerTask which is associated with given taskid.
     */
    public abstract TimerTask getTask(int taskId);

    /**
     * This method is to get all the timerTasks that are persisted
     * 
     * @return Array of TimerTasks persisted
     */
    public abstract TimerTask[] getAllPersistedTasks();

    /**
     * This Method is used to shutdown the Timer
     */
    public abstract void shutdown();

    /**
     * This method is used to cancel the multiple timer tasks specified in
     * taskids array
     * 
     * @param taskids
     *            taskids array which contains taskids of the timers that needs
     *            to be cancelled
     * @return boolean indicating whether the timers were cancelled.
     */
    public abstract boolean cancelTimers(int[] taskids);
    
    
    /**
     * A null or blank module, or "TIMER" in any case, gives "TIMER". Other names are trimmed, each
     * single space becomes "_", and "_TIMER" is appended. For example, " billing svc " becomes
     * "billing_svc_TIMER". The equality test runs before trimming, so " timer " gives
     * "timer_TIMER".
     */
    public static String getUDPHandlerName(String module){
        // check if module name is null or empty string
        if(null == module || module.trim().length() == 0)
            return TIMER_MODULE_NAME;
        
        String moduleName = TIMER_MODULE_NAME;
        
        // if module is not the default timer module
        if(false == TIMER_MODULE_NAME.equalsIgnoreCase(module)){
            // append and return
            module = module.trim();
            module = module.replaceAll(" ", "_");
            moduleName =  new StringBuffer().append(module).append(UDP_MODULE_NAME_SUFFIX).toString();           
        }
        
        return moduleName;
    }
    
    
    /**
     * This method returns the valid MBean Name with respect to service
     * 
     * @param module
     * 		Name of the Service Name
     * @return MBean Name
     */
    public static String getMBeanName(String module){
    	// A null or blank module, or "TIMER" in any case, gives "TimerConfigMBean". Other names
    	// are appended untrimmed and unchanged, so "billing" gives "TimerConfigMBean_billing".
    	// This differs from getUDPHandlerName, which replaces spaces.
    	if(null == module || 0 == module.trim().length()){
    		
    		// If service name is null or empty, then return default MBean name 
    		return TIMER_MBEAN_NAME ;
    		
    	} else {
    		
    		// Assume current service name as default service name
    		String moduleName = TIMER_MBEAN_NAME ;
    		
    		// If is not a default service then 
    		if(false == TIMER_MODULE_NAME.equalsIgnoreCase(module)){
    			// append and return
    			moduleName = new StringBuffer().append(TIMER_MBEAN_NAME).append("_").append(module).toString();           
    		}
    		
    		return moduleName;
    	}
    	
    }
    
        
    // Loads a class by name, rethrowing a missing class as NoClassDefFoundError
    static Class classForName(String className) {
        // A missing class is turned into NoClassDefFoundError with the original exception as its
        // cause. The outer catch then throws it on unchanged.
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException cnfe) {
                throw new NoClassDefFoundError().initCause(cnfe);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at run time. T is inferred as RuntimeException at the call, so any
        // Throwable escapes without a throws clause. This method never returns normally; its
        // return type only lets callers write "throw".
        throw (T) thrown;
    }
    
    /**
     * This must keep no initializer. One here would run after the static block above and overwrite
     * the value assigned there.
     */
    static Class stringClass;


}
