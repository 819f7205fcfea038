/*
 * Creates the configured PersistenceHandler by loading the class named in handlerClass and calling
 * its public constructor that takes TimerFacility, passing the facility given. The TimerFacility
 * Class object is resolved once and then cached in timerFacilityClass under the method's lock.
 */
package com.huawei.dopra.facilities.timer.persistence;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;
import com.huawei.dopra.facilities.timer.TimerErrorCodes;
import com.huawei.dopra.facilities.timer.TimerFacilityImpl;
import com.huawei.dopra.facilities.timer.TimerLogIDs;

import java.lang.reflect.Constructor;

import org.apache.log4j.Priority;

public class PersistenceHandlerFactory {
    
    private static final LogFacility M_LOGFACILITY = LogFacility.getLogFacility("Timer", LogType.NORMAL);
    
    private static String handlerClass = "com.huawei.dopra.facilities.timer.persistence.db.DBPersistenceHandler";
    
    static Class timerFacilityClass;
    
    /**
     * Never returns null: any Throwable from loading, constructor lookup, instantiation or the
     * cast is logged and rethrown as FacilityException with INVALIDHANDLER_CONFIGURED.
     */
    public static synchronized PersistenceHandler getPersistenceHandler(TimerFacilityImpl facility) 
    																			throws FacilityException {
        PersistenceHandler l_persistenceHandler = null;
        
        try {
            Class l_handlerClass = Class.forName(handlerClass);
            
            Class[] l_argsClass = new Class[1];
            l_argsClass[0] = 
            	timerFacilityClass == null ? (timerFacilityClass = classForName("com.huawei.dopra.facilities.timer.TimerFacility")) : timerFacilityClass;
            
            // getConstructor matches only a public constructor whose single parameter type is
            // exactly TimerFacility; a constructor declared with a subtype would not be found.
            Constructor l_paramCons = l_handlerClass.getConstructor(l_argsClass);
            Object[] l_args = new Object[1];
            l_args[0] = facility;
            l_persistenceHandler = (PersistenceHandler) l_paramCons.newInstance(l_args);
            
        } catch (Throwable ex) {
            M_LOGFACILITY.log(Priority.ERROR,  TimerLogIDs.TIMER_INITIALIZATION_PERSISTENCEHANDLER_FAILED, ex);
            throw new FacilityException(ex, TimerErrorCodes.INVALIDHANDLER_CONFIGURED);
        }
        return l_persistenceHandler;
    }
    
    static Class classForName(String className) {
        Class l_class = null;
        try {
            l_class = Class.forName(className);
        } catch (ClassNotFoundException classnotfoundexception) {
            // Turns the checked ClassNotFoundException into an Error that keeps it as cause;
            // getPersistenceHandler catches it as a Throwable.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
        return l_class;
    }
}
