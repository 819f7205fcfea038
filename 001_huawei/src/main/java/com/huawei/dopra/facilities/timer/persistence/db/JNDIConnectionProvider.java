/*
 * Obtains connections by looking up a DataSource under a JNDI name given at construction. Every
 * getConnection builds a new InitialContext, repeats the lookup, takes a connection from the
 * result and closes the context; the looked-up data source is stored in a field but only read
 * within the same call. Every failure leaves as FacilityException with INVALID_JNDINAME_CONFIGURED
 * and the name.
 */
package com.huawei.dopra.facilities.timer.persistence.db;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;
import com.huawei.dopra.facilities.timer.TimerErrorCodes;
import com.huawei.dopra.facilities.timer.TimerLogIDs;

import java.sql.Connection;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Priority;

class JNDIConnectionProvider implements ConnectionProvider {

    private static final LogFacility M_JNDI_PROVIDER_LOGFACILITY =
        LogFacility.getLogFacility("Timer", LogType.NORMAL);

    private DataSource datasource = null;
    
    private String jndiName = null;
    

    JNDIConnectionProvider(String l_jndiName) {
        this.jndiName = l_jndiName;
    }

    public String getType() {
        return DBConnectionProvider.JNDI_PROVIDER;
    }

    public Connection getConnection() throws FacilityException {
    	
    	Context ctx = null;
        try {
    		ctx = new InitialContext();
    		
    		datasource = (DataSource)ctx.lookup(this.jndiName);
            // A name bound to null throws here, but that FacilityException is caught by the catch
            // below, so it is logged a second time and wrapped again with the same error code.
            if (null == datasource) {
            	M_JNDI_PROVIDER_LOGFACILITY.log(Priority.ERROR,TimerLogIDs.TIMER_INVALID_JNDINAME_CONFIGURED,this.jndiName);
                throw new FacilityException(TimerErrorCodes.INVALID_JNDINAME_CONFIGURED, this.jndiName);
            }
        
            // A failure of the data source itself, such as a refused login, also reports
            // INVALID_JNDINAME_CONFIGURED, so that code does not prove the name is wrong.
            return this.datasource.getConnection();
            
        } catch (Exception ne) {

            M_JNDI_PROVIDER_LOGFACILITY.log(Priority.ERROR,TimerLogIDs.TIMER_INVALID_JNDINAME_CONFIGURED,this.jndiName,ne);

            throw
                new FacilityException(
                    ne, TimerErrorCodes.INVALID_JNDINAME_CONFIGURED, new Object[]{this.jndiName});

        } finally {
            // The context is needed only for the lookup; the data source and its connection stay
            // usable once it is closed.
            try {
                // ctx is still null when the InitialContext constructor itself threw.
                if (null != ctx)
                    ctx.close();
            } catch (NamingException e) {
                // nothing is left to release
            }
        }

    }

}
