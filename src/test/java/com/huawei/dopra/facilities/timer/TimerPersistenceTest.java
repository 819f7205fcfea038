/*
 * Drives a TimerFacility whose persistence writes to an in-memory H2 database, then reads
 * TIMER_TASK_DETAIL back over its own JDBC connection to see what each task operation left in the
 * row. Class setup points the config folder, the status-file folder and the JNDI context factory
 * at a temporary folder. Before each test the table is emptied and the DB details file rewritten.
 * After each test the outage flag is cleared and the facility from start is shut down. The tests
 * cover row updates for each change, the TIMER and CALLER modules reaching the same table, a
 * rejected login, and a status saved to file while the database is down.
 */
package com.huawei.dopra.facilities.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.timer.persistence.PersistenceHelper;
import com.huawei.dopra.facilities.timer.persistence.db.DBPersistenceHandler;
import com.huawei.dopra.facilities.timer.persistence.db.DefaultDBConnectionProvider;
import com.huawei.dopra.facilities.timer.persistence.db.ReadTaskStatusData;
import com.huawei.dopra.facilities.timer.persistence.db.TaskStatusData;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;

import javax.naming.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A persisted task's row in TIMER_TASK_DETAIL (H2 in memory) through the three connection routes.
 */
public class TimerPersistenceTest {

    /**
     * A class rule, so the folder exists before the static setup in configure runs and lasts for
     * every test.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static File dir;

    private static Connection db;

    /**
     * Set only by start and shut down in shutdown, so each test must call start before it ends.
     */
    private TimerFacility facility;

    @BeforeClass
    public static void configure() throws Exception {
        dir = folder.getRoot();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database for as long as the JVM runs, so the
        // facility's connections and db see the same tables even after connections close.
        TimerDatabase.url = "jdbc:h2:mem:timer;DB_CLOSE_DELAY=-1";
        db = TimerDatabase.createDatabase(TimerDatabase.url);
        TimerDatabase.writeConfig(dir, false);
        // These properties must be set before any facility starts, because the facility reads its
        // config, its status file and its JNDI lookups from them.
        System.setProperty("timer.config.home", dir.getPath());
        System.setProperty("taskstatus.restore.filepath", dir.getPath());
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, TimerDatabase.Jndi.class.getName());
    }

    @Before
    public void emptyDatabase() throws Exception {
        // The database outlives each test, so rows from earlier tests are deleted; a null from row
        // then means this test removed the row.
        db.createStatement().execute("DELETE FROM TIMER_TASK_DETAIL");
        // Rewritten every time because some tests overwrite TimerDBDetails.xml in dir.
        TimerDatabase.writeDBDetails(dir, TimerDatabase.url);
    }

    @After
    public void shutdown() {
        // Reset even when a test fails while the flag is set, so later tests reach the database.
        TimerDatabase.down = false;
        facility.shutdown();
    }

    /**
     * Keeps the facility for shutdown; the cast gives access to isPersistenceSupport.
     */
    private TimerFacilityImpl start(String module) {
        facility = TimerFacility.getTimerFacility(module);
        return (TimerFacilityImpl) facility;
    }

    /** The row's 13 columns, or null. */
    private static Object[] row(int taskId) throws SQLException {
        PreparedStatement select = db.prepareStatement("SELECT * FROM TIMER_TASK_DETAIL WHERE TASKID = ?");
        select.setInt(1, taskId);
        ResultSet rows = select.executeQuery();
        if (!rows.next()) {
            return null;
        }
        // JDBC columns start at 1, so index i holds column i + 1.
        Object[] row = new Object[13];
        for (int i = 0; i < row.length; i++) {
            row[i] = rows.getObject(i + 1);
        }
        return row;
    }

    @Test
    public void eachChangeUpdatesTheRow() throws Exception {
        TimerFacilityImpl timer = start("TIMER");
        assertTrue(timer.isPersistenceSupport());
        TimerTask task = timer.setTimer(new TimerRestoreChild.Fired(), null, 60000, 5, TimerOptions.BEFORE_EXECUTE);
        task.persist(7);
        // Indexes 2 to 12 hold period 60000 and count 5 from setTimer, the callback class, Integer
        // as the handback type, and module TIMER; index 10 holds -1 while running. Index 0 is the
        // key, and index 1 is the clock-dependent start time.
        assertEquals(Arrays.asList(new Object[] { new Long(60000), new Integer(5), TimerRestoreChild.Fired.class.getName(),
            Integer.class.getName(), new Integer(1), "TIMER", Boolean.TRUE, Boolean.FALSE, new Long(-1), null, null }),
                Arrays.asList(row(7)).subList(2, 13));

        task.pause();
        // Pausing parks the start at Long.MAX_VALUE / 2 and stores the time still to wait, at most
        // the 60000 period, in index 10.
        assertEquals(new Long(Long.MAX_VALUE / 2), row(7)[1]);
        long wait = ((Long) row(7)[10]).longValue();
        assertTrue(wait > 0 && wait <= 60000);

        // Resuming writes a real start time in the future, below the parking value, and resets the
        // wait to -1.
        task.resume();
        long start = ((Long) row(7)[1]).longValue();
        assertTrue(start > System.currentTimeMillis() && start < Long.MAX_VALUE / 2);
        assertEquals(new Long(-1), row(7)[10]);

        task.setPeriod(30000);
        assertEquals(new Long(30000), row(7)[2]);

        // Cancelling deletes the row.
        assertTrue(task.cancel());
        assertNull(row(7));

        // Cancelling by id through the facility also deletes the row and stops the task object.
        TimerTask other = timer.setTimer(new TimerRestoreChild.Fired(), null, 60000, TimerOptions.BEFORE_EXECUTE);
        other.persist(8);
        assertTrue(timer.cancelTimers(new int[] { 8 }));
        assertNull(row(8));
        assertFalse(other.isActive());
    }

    @Test
    public void jndiAndCallersProviderReachTheDatabase() throws Exception {
        // The JNDI name is resolved through TimerDatabase.Jndi, the context factory set in
        // configure.
        TimerDatabase.write(dir, "TimerDBDetails.xml", "<timer-db-details><connection-type>JNDI</connection-type>"
                + "<datasource-jndi-name>jdbc/timer</datasource-jndi-name></timer-db-details>");
        TimerFacilityImpl timer = start("TIMER");
        assertTrue(timer.isPersistenceSupport());
        timer.setTimer(new TimerRestoreChild.Fired(), null, 60000, TimerOptions.BEFORE_EXECUTE).persist(11);
        // start overwrites the facility field, so this first facility must be shut down here.
        timer.shutdown();

        TimerFacilityImpl caller = start("CALLER");
        assertTrue(caller.isPersistenceSupport());
        caller.setTimer(new TimerRestoreChild.Fired(), null, 60000, TimerOptions.BEFORE_EXECUTE).persist(12);
        assertEquals(Arrays.asList(new Integer[] { 11, 12 }), TimerDatabase.taskIds(db));
    }

    @Test
    public void wrongPasswordGivesFacilityException() throws Exception {
        // Starts from the shipped details file, puts in the in-memory URL and swaps one encoded
        // password value for another, so only the credentials differ.
        TimerDatabase.write(dir, "TimerDBDetails.xml", TimerDatabase.read("config/TimerDBDetails.xml")
                .replace("jdbc:h2:./timerdb/timer", TimerDatabase.url).replace("dGltZXI=", "d3Jvbmc="));
        try {
            // The handler is called directly to see the exception that the facility meets at
            // start.
            new DBPersistenceHandler(new DefaultDBConnectionProvider()).getAllTimerTasks("TIMER");
            fail();
        } catch (FacilityException e) {
            assertEquals("405114240", e.getExceptionCode());
            assertTrue(e.getCause() instanceof SQLException);
        }
        // The facility then runs without persistence.
        assertFalse(start("TIMER").isPersistenceSupport());
    }

    @Test
    public void statusOfATaskFiredWhileTheDatabaseIsDownIsReplayedAtStart() throws Exception {
        TimerFacilityImpl caller = start("CALLER");
        // Fires 300 ms from now, every 60000 ms, two times in all, as task 9.
        caller.setTimer(new TimerRestoreChild.Fired(), null, new Date(System.currentTimeMillis() + 300), 60000, 2,
                TimerOptions.BEFORE_EXECUTE).persist(9);
        // With the database unreachable, the status after the first firing goes to the status file
        // instead of the row.
        TimerDatabase.down = true;
        awaitFired(9, 1);
        String status = ReadTaskStatusData.getPropertyValue(PersistenceHelper.getTaskStatusFilePath(), "9");
        // One run of the two is still pending.
        assertEquals(1, new TaskStatusData(status, 9).getPendingExecCnt());
        caller.shutdown();

        // The next start writes the status to the row, then restores the task, whose time has
        // passed, to fire at once.
        TimerDatabase.down = false;
        // With the database back up, start writes the saved status to the row and empties the
        // file. The overdue task then fires at once, and the count reaches 2, its last run, so the
        // row is deleted.
        start("CALLER");
        assertTrue(ReadTaskStatusData.readProperties(PersistenceHelper.getTaskStatusFilePath()).isEmpty());
        awaitFired(9, 2);
        assertNull(row(9));
    }

    /**
     * Polls at most 200 times 50 ms, 10 seconds in all. The final exact check also fails on a
     * firing beyond the expected count.
     */
    private static void awaitFired(int taskId, int times) throws InterruptedException {
        for (int i = 0; i < 200 && TimerRestoreChild.count(new Integer(taskId)) < times; i++) {
            Thread.sleep(50);
        }
        assertEquals(times, TimerRestoreChild.count(new Integer(taskId)));
    }
}
