/*
 * Turns a configured DBConnectionProvider into a ConnectionProvider and hands out JDBC connections
 * from it. getConfiguredDBConnectionProvider loads the provider class named by the timer facility.
 * setConnectionProviderBasedOnProviderType must then set the provider field, because
 * getConnection, closeConnection and refreshConnection all dereference it. The connection type
 * selects JNDI, DATASOURCE or DBDETAILS. For DBDETAILS a single connection is cached in
 * m_connection and reused, and closeConnection leaves it open; for the other types each
 * getConnection fetches a fresh connection and keeps it in m_connection so that closeConnection
 * can close it.
 */
package com.huawei.dopra.facilities.timer.persistence.db;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;
import com.huawei.dopra.facilities.timer.PersistenceFailureException;
import com.huawei.dopra.facilities.timer.TimerErrorCodes;
import com.huawei.dopra.facilities.timer.TimerFacility;
import com.huawei.dopra.facilities.timer.TimerFacilityImpl;
import com.huawei.dopra.facilities.timer.TimerLogIDs;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.Priority;

/**
 * This class is responsible for creating and manague DB connection needed by
 * persistence feature. Based on connectionpriovider, it creates and maintains
 * connection. Based on the configured DB connection provider, it
 * reads type of connection needs to be used for storing and retrieving task
 * and statistics details.
 * 
 *  
 */
public class TimerDBUtil
{

    /**
     * Log Facility
     */
    private static final LogFacility M_LOGFACILITY = LogFacility
            .getLogFacility(TimerPersistenceConstants.TIMER_LOG, LogType.NORMAL);

    /**
     * To refer the instance of the Connection Provider.
     */
    private ConnectionProvider provider = null;

    /**
     * Refers to the instance of Connection.
     */
    private Connection m_connection = null;

    /**
     * method to set connection provider based on provider type.
     * 
     * @throws FacilityException
     */
    void setConnectionProviderBasedOnProviderType(
            DBConnectionProvider dbConnectionProvider) throws FacilityException
    {

        // A null type is rejected here, before the equals calls below, which would otherwise throw
        // NullPointerException.
        if (null == dbConnectionProvider.getConnectionProviderType())
        {

            // Timer_Invalid_ConnectionType_Configured
            M_LOGFACILITY
                    .log(
                            Priority.ERROR,
                            TimerLogIDs.TIMER_INVALID_CONNECTIONTYPE_CONFIGURED,
                            dbConnectionProvider.getConnectionProviderType());
            throw new FacilityException(
                    TimerErrorCodes.INVALID_CONNECTIONTYPE_CONFIGURED,
                    dbConnectionProvider.getConnectionProviderType());
        }

        // The comparisons are exact and case-sensitive, so a type such as "jndi" reaches the final
        // else and is rejected.
        if (dbConnectionProvider.getConnectionProviderType().equals(
                "JNDI"))
        {
            String jndiName = dbConnectionProvider.getJndiName();

            // A null or empty JNDI name fails the same way, and the error argument is always the
            // literal text "null".
            if (null == jndiName || jndiName.length() == 0)
            {

                // Timer_Invalid_JndiName_Configured
                M_LOGFACILITY
                        .log(Priority.ERROR,
                                TimerLogIDs.TIMER_INVALID_JNDINAME_CONFIGURED);
                throw new FacilityException(
                        TimerErrorCodes.INVALID_JNDINAME_CONFIGURED,
                        new Object[] { "null" });
            }

            provider = new JNDIConnectionProvider(jndiName);

        }
        else if (dbConnectionProvider.getConnectionProviderType().equals(
                "DATASOURCE"))
        {
            DataSource datasource = dbConnectionProvider.getDataSource();

            // Only a null DataSource is rejected; the object is passed on as given.
            if (null == datasource)
            {

                // Timer_Invalid_Datasource_Configured
                M_LOGFACILITY.log(Priority.ERROR,
                        TimerLogIDs.TIMER_INVALID_DATASOURCE_CONFIGURED);
                throw new FacilityException(
                        TimerErrorCodes.INVALID_DATASOURCE_CONFIGURED,
                        new Object[] { "null" });

            }

            provider = new DataSourceConnectionProvider(datasource);

        }
        else if (dbConnectionProvider.getConnectionProviderType().equals(
                "DBDETAILS"))
        {

            // The fields are checked in this order, so the first missing one is the one reported:
            // user name, password, URL, driver. User name, URL and driver must be non-empty, while
            // the password only has to be non-null.
            String userName = validateField(dbConnectionProvider.getUserName());
            String password = validatePasswordField(dbConnectionProvider
                    .getPassword());
            String url = validateField(dbConnectionProvider.getURL());
            String driver = validateField(dbConnectionProvider.getDriver());

            provider = new DBDetailsConnectionProvider(userName, password,
                    url, driver);
        }
        else
        {
            // Timer_Invalid_ConnectionType_Configured
            M_LOGFACILITY
                    .log(
                            Priority.ERROR,
                            TimerLogIDs.TIMER_INVALID_CONNECTIONTYPE_CONFIGURED,
                            dbConnectionProvider.getConnectionProviderType());
            throw new FacilityException(
                    TimerErrorCodes.INVALID_CONNECTIONTYPE_CONFIGURED,
                    dbConnectionProvider.getConnectionProviderType());

        }
    }

    /**
     * Returns the field unchanged when it has at least one character; otherwise it logs and throws
     * with the offending value (null or "") as the argument.
     */
    private String validateField(String field) throws FacilityException
    {
        if (null == field || field.length() == 0)
        {

            // Timer_Invalid_DBDetails_Configured
            M_LOGFACILITY.log(Priority.ERROR,
                    TimerLogIDs.TIMER_INVALID_DBDETAILS_CONFIGURED, field);
            throw new FacilityException(
                    TimerErrorCodes.INVALID_DBDETAILS_CONFIGURED, field);
        }
        return field;

    }

    /**
     * Differs from validateField only in accepting an empty string, so a blank password passes.
     */
    private String validatePasswordField(String field)
            throws FacilityException
    {
        if (null == field)
        {

            // Timer_Invalid_DBDetails_Configured
            M_LOGFACILITY.log(Priority.ERROR,
                    TimerLogIDs.TIMER_INVALID_DBDETAILS_CONFIGURED, field);
            throw new FacilityException(
                    TimerErrorCodes.INVALID_DBDETAILS_CONFIGURED, field);
        }
        return field;

    }

    /**
     * Gets the connection object from DB connection provider.
     * 
     * @return Connection
     * @throws FacilityException
     */
    public Connection getConnection() throws FacilityException
    {

        // The test uses reference identity, so the cached path below is chosen only when getType
        // returns the same interned "DBDETAILS" instance as this literal.
        if ("DBDETAILS" != provider.getType())
        {
            // For DataSource/JNDI a new connection is fetched on every call.

            try
            {
                // Each call overwrites m_connection, so an earlier connection that has not been
                // closed is no longer referenced here.
                m_connection = provider.getConnection();
                return m_connection;

            }
            catch (Throwable t)
            {
                // Any Throwable from the provider, Errors included, is wrapped with
                // UNABLE_TOGET_CONNECTION.
                throw new PersistenceFailureException(t,
                        TimerErrorCodes.UNABLE_TOGET_CONNECTION);
            }
        }

        // For db-details type
        if (null == m_connection)
        {
            // Cached path: the first call creates the connection, and later calls return the same
            // object until refreshConnection replaces it.
            m_connection = provider.getConnection();
            if (null == m_connection)
            {
                // A null result leaves m_connection null, so the next call tries the provider
                // again.
                throw new FacilityException(
                        TimerErrorCodes.PERSIST_GET_CONNECTION_FAILED);
            }
        }
        return m_connection;

    }

    /**
     * This method is responsile for closing the connection. This method will
     * not do anything in case db-details client as client himself will
     * maintain the connection object using name value passed.
     * 
     * In case of DataSource/JNDI, this method closes the connection.
     *  
     */
    public void closeConnection()
    {
        // For DBDETAILS this method does nothing, which keeps the cached connection open for
        // reuse.
        if ("DBDETAILS" != provider.getType())
        {
            // CloseConnection in case of data-source or JNDI
            try
            {
                if (null != m_connection)
                {
                    // m_connection is not cleared after closing, so a later refreshConnection
                    // calls close on it again.
                    m_connection.close();
                }

            }
            catch (SQLException e)
            {
                // A failure to close is only logged as a warning and is not passed to the caller.
                M_LOGFACILITY
                        .log(
                                Priority.WARN,
                                TimerLogIDs.TIMER_PERSISTENCE_CLOSING_DBCONNECTION_FAILED,
                                e);
            }

        }

    }

    /**
     * Method to refresh Database Connections
     * 
     * @return Connection
     * @throws PersistenceFailureException
     * @throws FacilityException
     */
    public Connection refreshConnection() throws PersistenceFailureException,
            FacilityException
    {
        // Works the same for every provider type: it closes the current connection, then fetches a
        // new one.
        try
        {

            try
            {

                if (null != m_connection)
                {
                    m_connection.close();
                }

            }
            catch (SQLException sqlex)
            {
                // A close failure is logged at INFO and ignored, so the refresh still goes on to
                // obtain a new connection.
                M_LOGFACILITY
                        .log(
                                Priority.INFO,
                                TimerLogIDs.TIMER_PERSISTENCE_CLOSING_DBCONNECTION_FAILED,
                                sqlex);
            }

            // The new connection replaces m_connection; for DBDETAILS it becomes the cached
            // connection that later getConnection calls return.
            m_connection = provider.getConnection();

            if (null == m_connection)
            {

                throw new PersistenceFailureException(
                        TimerErrorCodes.REFRESH_CONNECTION_FAILED);
            }

            return m_connection;

        }
        catch (FacilityException fe)
        {
            // A FacilityException from the provider is logged and rethrown wrapped with
            // REFRESH_CONNECTION_FAILED.
            M_LOGFACILITY.log(Priority.ERROR,
                    TimerLogIDs.TIMER_LOGID_REFRESH_CONNECTION_FAILED, fe);
            throw new PersistenceFailureException(fe,
                    TimerErrorCodes.REFRESH_CONNECTION_FAILED);
        }
    }

    /**
     * Method to get the configured DB Connection Provider.
     * 
     * @return the configured DB Connection Provider instance
     * @throws FacilityException
     */

    DBConnectionProvider getConfiguredDBConnectionProvider(
            TimerFacility facility) throws FacilityException
    {
        DBConnectionProvider dbConnectionProvider = null;
        String dbConnectionProviderName = null;

        // The cast requires a TimerFacilityImpl, and it sits outside the try, so a
        // ClassCastException here is not wrapped.
        dbConnectionProviderName = ((TimerFacilityImpl) facility)
                .getDBConnectionProvider();
        try
        {
            // Reflection requires the named class to be loadable, to have an accessible
            // no-argument constructor and to implement DBConnectionProvider. Any failure,
            // including a null name or a wrong type, becomes INVALIDDBINFOPROVIDER_CONFIGURED
            // carrying the configured name.
            dbConnectionProvider = (DBConnectionProvider) Class.forName(
                    dbConnectionProviderName).newInstance();
        }
        catch (Exception e)
        {
            throw new FacilityException(e,
                    TimerErrorCodes.INVALIDDBINFOPROVIDER_CONFIGURED,
                    new Object[] { dbConnectionProviderName });
        }
        return dbConnectionProvider;
    }
}
