package com.huawei.dopra.facilities.timer;

import com.huawei.dopra.facilities.timer.persistence.db.DoNothingDBConnectionProvider;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;

/**
 * Persistence test set-up: a config folder made from the shipped files, an H2 database with the
 * shipped table, and the JNDI and caller's-provider routes to it.
 */
public class TimerDatabase {

    /** The user and (decoded) password of the shipped TimerDBDetails.xml. */
    static final String USER = "timer";
    static final String PASSWORD = "timer";

    /** The database the JNDI route and CallerProvider hand out. */
    static String url;

    /** While true, CallerProvider's DataSource hands out a closed connection, then fails. */
    static volatile boolean down;

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    static void write(File dir, String name, String text) throws Exception {
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The shipped TimerConfig.xml with its persistence block on, and a "CALLER" block whose
     * provider is CallerProvider.
     */
    static void writeConfig(File dir, boolean autoResume) throws Exception {
        String text = read("config/TimerConfig.xml").replaceAll("<!-- Persistence[^\n]*\n", "")
                .replace("end of persistence -->", "")
                .replace("</timer-config>", "<timer name=\"CALLER\"><persistence><db-connection-provider-class>"
                        + CallerProvider.class.getName() + "</db-connection-provider-class></persistence></timer>"
                        + "</timer-config>");
        write(dir, "TimerConfig.xml", autoResume ? text.replace(">false<", ">true<") : text);
    }

    /** The shipped TimerDBDetails.xml, pointed at the given database. */
    static void writeDBDetails(File dir, String dbUrl) throws Exception {
        write(dir, "TimerDBDetails.xml", read("config/TimerDBDetails.xml").replace("jdbc:h2:./timerdb/timer", dbUrl));
    }

    /** Creates the database with the shipped DDL. */
    static Connection createDatabase(String dbUrl) throws Exception {
        Connection connection = DriverManager.getConnection(dbUrl, USER, PASSWORD);
        connection.createStatement().execute(read("config/TIMER_TASK_DETAIL.sql"));
        return connection;
    }

    /** The stored task ids, in order. */
    static List taskIds(Connection connection) throws SQLException {
        List ids = new ArrayList();
        ResultSet rows = connection.createStatement().executeQuery("SELECT TASKID FROM TIMER_TASK_DETAIL ORDER BY TASKID");
        while (rows.next()) {
            ids.add(new Integer(rows.getInt(1)));
        }
        return ids;
    }

    static DataSource dataSource() {
        final JdbcDataSource h2 = new JdbcDataSource();
        h2.setURL(url);
        h2.setUser(USER);
        h2.setPassword(PASSWORD);
        return (DataSource) Proxy.newProxyInstance(TimerDatabase.class.getClassLoader(),
                new Class[] { DataSource.class }, new InvocationHandler() {
                    private boolean m_broken;

                    public synchronized Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (down && "getConnection".equals(method.getName())) {
                            m_broken = !m_broken;
                            if (!m_broken) {
                                throw new SQLException("database down");
                            }
                            Connection closed = h2.getConnection();
                            closed.close();
                            return closed;
                        }
                        try {
                            return method.invoke(h2, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }

    /** The JNDI route: every lookup gives the H2 DataSource. */
    public static class Jndi implements InitialContextFactory {
        public Context getInitialContext(Hashtable environment) {
            return (Context) Proxy.newProxyInstance(TimerDatabase.class.getClassLoader(),
                    new Class[] { Context.class }, new InvocationHandler() {
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            return "lookup".equals(method.getName()) ? dataSource() : null;
                        }
                    });
        }
    }

    /** A caller's own provider, of type DATASOURCE, whose data source is the test database. */
    public static class CallerProvider extends DoNothingDBConnectionProvider {
        public DataSource getDataSource() {
            return dataSource();
        }
    }
}
