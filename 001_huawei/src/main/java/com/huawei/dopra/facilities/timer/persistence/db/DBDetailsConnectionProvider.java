/*
 * Opens a fresh JDBC connection from a driver class name, URL, user name and password fixed at
 * construction. Each call loads the driver class, asks DriverManager for a new connection and
 * turns on auto-commit; nothing here keeps or closes the connection, so the caller owns it.
 */
package com.huawei.dopra.facilities.timer.persistence.db;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;
import com.huawei.dopra.facilities.timer.TimerErrorCodes;
import com.huawei.dopra.facilities.timer.TimerLogIDs;

import java.sql.Connection;
import java.sql.DriverManager;

import org.apache.log4j.Priority;

class DBDetailsConnectionProvider implements ConnectionProvider {

    private static final LogFacility M_DBDETAILS_LOGFACILITY =
        LogFacility.getLogFacility(
            "Timer",
            LogType.NORMAL);

    private final String userName;

    private final String password;

    private final String url;

    private final String driver;

    DBDetailsConnectionProvider(
        String l_userName,
        String l_password,
        String l_url,
        String l_driver) {
        this.userName = l_userName;
        this.password = l_password;
        this.url = l_url;
        this.driver = l_driver;

    }

    public String getType() {
        return DBConnectionProvider.DBDETAILS_PROVIDER;
    }

    public Connection getConnection() throws FacilityException {

        try {

            // Loading the class by name lets an older driver register itself with DriverManager; a
            // null driver name throws here and lands in the catch below.
            Class.forName(driver);

            Connection connection =
                DriverManager.getConnection(url, userName, password);
            // With auto-commit on, each statement run on this connection commits by itself.
            connection.setAutoCommit(true);

            return connection;

        } catch (Exception e) {

            // Any failure, whether a missing driver class, a bad URL or a refused login, is logged
            // and rethrown with the single error code PERSIST_GET_CONNECTION_FAILED.
            M_DBDETAILS_LOGFACILITY
                .log(
                    Priority.ERROR,
                    TimerLogIDs.EXCEPTION_OCCURED_WHILE_GETTING_DBCONNECTION,
                    e);

            throw new FacilityException(
                e,
                TimerErrorCodes.PERSIST_GET_CONNECTION_FAILED);

        }

    }

}
