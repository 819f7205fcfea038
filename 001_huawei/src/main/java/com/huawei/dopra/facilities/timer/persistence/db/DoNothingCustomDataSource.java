/*
 * A DataSource with no database behind it. Both getConnection overloads end in the same
 * SQLException, because the two-argument one ignores its credentials and delegates to the other.
 * The log writer and login timeout are only stored and handed back, unwrap always throws, and
 * isWrapperFor always answers false.
 */
package com.huawei.dopra.facilities.timer.persistence.db;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * The DataSource of DoNothingDBConnectionProvider, the provider used while persistence is off.
 * It stands for no database, so asking it for a connection fails.
 */
public class DoNothingCustomDataSource implements DataSource {

    private PrintWriter m_logWriter = null;

    /**
     * Starts at 0 and is only stored, since no connection is ever opened to use it.
     */
    private int m_loginTimeout = 0;

    public Connection getConnection() throws SQLException {
        throw new SQLException("No database is configured for the timer");
    }

    /**
     * Credentials are ignored.
     */
    public Connection getConnection(String username, String password) throws SQLException {
        return getConnection();
    }

    public PrintWriter getLogWriter() {
        return m_logWriter;
    }

    public void setLogWriter(PrintWriter out) {
        m_logWriter = out;
    }

    public void setLoginTimeout(int seconds) {
        m_loginTimeout = seconds;
    }

    public int getLoginTimeout() {
        return m_loginTimeout;
    }

    /**
     * No java.util.logging logger is used, so this throws.
     */
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    public Object unwrap(Class iface) throws SQLException {
        throw new SQLException("Not a wrapper");
    }

    public boolean isWrapperFor(Class iface) {
        return false;
    }
}
