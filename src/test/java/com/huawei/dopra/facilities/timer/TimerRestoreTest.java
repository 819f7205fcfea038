/*
 * Runs TimerRestoreChild in two separate JVMs against an H2 file database in a fresh temporary
 * folder: first "persist", which saves tasks, then "restore", which must bring them back. Each
 * child gets the same config folder, status path and classpath as this JVM. The tests check the
 * child's printed "fired ID" lines and the task ids left in TIMER_TASK_DETAIL. Because the file
 * database keeps its data after a child exits, tasks can pass from one JVM to the next.
 */
package com.huawei.dopra.facilities.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tasks persisted in one JVM come back and fire in a fresh JVM with the same config and database
 * (DBDETAILS from TimerDBDetails.xml).
 */
public class TimerRestoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String url;

    @Before
    public void database() throws Exception {
        // A file URL, not an in-memory one, so the rows outlive each child JVM.
        url = "jdbc:h2:" + new File(folder.getRoot(), "db").getAbsolutePath();
        TimerDatabase.writeDBDetails(folder.getRoot(), url);
        // Creates the tables and closes at once, so this JVM holds no open connection while a
        // child uses the database.
        TimerDatabase.createDatabase(url).close();
    }

    /** Runs TimerRestoreChild in a fresh JVM and returns what it printed. */
    private String child(String[] args) throws Exception {
        List command = new ArrayList(Arrays.asList(new String[] {
            System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
            "-Dtimer.config.home=" + folder.getRoot(), "-Dtaskstatus.restore.filepath=" + folder.getRoot(),
            "-Djavax.xml.parsers.DocumentBuilderFactory=" + System.getProperty("javax.xml.parsers.DocumentBuilderFactory"),
            "-Djavax.xml.parsers.SAXParserFactory=" + System.getProperty("javax.xml.parsers.SAXParserFactory"),
            TimerRestoreChild.class.getName() }));
        command.addAll(Arrays.asList(args));
        // Merging stderr into stdout lets failures show in the returned text, and the single
        // stream read cannot stall on a full stderr pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = process.getInputStream();
        byte[] buffer = new byte[4096];
        // Reads to end of stream before waitFor, so the child never blocks on a full output pipe.
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        // The output is the failure message, so a crash in the child shows its stack trace.
        assertEquals(out.toString(), 0, process.exitValue());
        return out.toString();
    }

    private List taskIds() throws Exception {
        // Opens a fresh connection for each call and closes it in finally.
        Connection connection = DriverManager.getConnection(url, TimerDatabase.USER, TimerDatabase.PASSWORD);
        try {
            return TimerDatabase.taskIds(connection);
        } finally {
            connection.close();
        }
    }

    private static int count(String out, String line) {
        // Splits on the line followed by a line break; the limit -1 keeps trailing empty pieces.
        // For example, "fired 1\nfired 1\n" splits into three empty strings, so the count is 2.
        return out.split(line + "\\R", -1).length - 1;
    }

    @Test
    public void persistedTasksComeBackAndFire() throws Exception {
        TimerDatabase.writeConfig(folder.getRoot(), false);
        child(new String[] { "persist" });
        // 5 was cancelled and 6 has run its course.
        assertEquals(Arrays.asList(new Integer[] { 1, 2, 3, 4 }), taskIds());

        // The child waits until task 1 and task 2 have each fired twice and task 4 once, or until
        // its 30-second deadline.
        String out = child(new String[] { "restore", "1:2", "2:2", "4:1" });
        assertEquals(out, 2, count(out, "fired 1"));
        assertEquals(out, 2, count(out, "fired 2"));
        assertEquals(out, 1, count(out, "fired 4"));
        // Task 3 stays paused, so it never fires, and its row is the only one left. Rows of tasks
        // that ran out are deleted.
        assertEquals(out, 0, count(out, "fired 3"));
        assertTrue(out, out.contains("paused 3 true"));
        assertEquals(Arrays.asList(new Integer[] { 3 }), taskIds());
    }

    @Test
    public void underBmeTheTimerReadsItsPolicy() throws Exception {
        String out = child(new String[] { "bme" });
        assertEquals(out, 1, count(out, "fired bme"));
    }

    @Test
    public void pausedTaskResumesWithAutoResume() throws Exception {
        // With auto-resume on, the restored task 3 resumes, and its 300 ms period gives at least
        // two firings during the wait.
        TimerDatabase.writeConfig(folder.getRoot(), true);
        child(new String[] { "persist" });
        String out = child(new String[] { "restore", "3:2" });
        assertTrue(out, out.contains("paused 3 false"));
        assertTrue(out, count(out, "fired 3") >= 2);
    }
}
