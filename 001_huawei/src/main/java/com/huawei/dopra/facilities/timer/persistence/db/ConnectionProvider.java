/*
 * Gives one way of obtaining a JDBC connection, named by a provider type string, with any failure
 * reported as FacilityException.
 */
package com.huawei.dopra.facilities.timer.persistence.db;

import com.huawei.dopra.facilities.FacilityException;

import java.sql.Connection;

interface ConnectionProvider {

    public String getType();

    public Connection getConnection() throws FacilityException;

}
