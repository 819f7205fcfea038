/*
 * Hands out connections from a DataSource supplied at construction, passing each call straight to
 * it. Unlike the driver-details provider it does not set auto-commit, so connections keep whatever
 * setting the data source gives them.
 */
package com.huawei.dopra.facilities.timer.persistence.db;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;
import com.huawei.dopra.facilities.timer.TimerErrorCodes;
import com.huawei.dopra.facilities.timer.TimerLogIDs;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.log4j.Priority;

class DataSourceConnectionProvider implements ConnectionProvider {

    private static final LogFacility M_DATASOURCE_LOGFACILITY =
        LogFacility.getLogFacility( "Timer", LogType.NORMAL);
    private final DataSource dataSource;

    DataSourceConnectionProvider(DataSource l_dataSource) {
        this.dataSource = l_dataSource;
    }

    /**
     * Reports DATASOURCE_PROVIDER, the same constant DoNothingDBConnectionProvider returns as its
     * type.
     */
    public String getType() {
        return DBConnectionProvider.DATASOURCE_PROVIDER;
    }

    public Connection getConnection() throws FacilityException {

        try {

            // Only SQLException is converted below; a null data source gives a
            // NullPointerException that passes through unwrapped.
            return dataSource.getConnection();

        } catch (SQLException sqle) {

            M_DATASOURCE_LOGFACILITY.log(
                Priority.ERROR,
                TimerLogIDs.EXCEPTION_OCCURED_WHILE_GETTING_DBCONNECTION,
                sqle);

            throw new FacilityException(
                sqle,
                TimerErrorCodes.PERSIST_GET_CONNECTION_FAILED);
        }

    }

}
