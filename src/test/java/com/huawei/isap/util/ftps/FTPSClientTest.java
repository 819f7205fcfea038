/*
 * Runs FTPSClientImpl against an embedded FTP server. startServer creates a fresh work folder, a
 * keystore made with keytool, one user with write rights, and four listeners on ports the system
 * picks; each test finds its port by listener name. wholeJobOverPlainFtp takes one session through
 * directory, upload, listing, search, size, rename, download and delete calls. The secure tests do
 * an upload and download round trip per connection type, and the other tests check failure error
 * codes and the file name pattern matcher. All tests share one server, and files written under
 * target/ftps-test stay until the next run deletes them.
 */
package com.huawei.isap.util.ftps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.isap.util.ftps.exception.FTPSClientException;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfiguration;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.ftpserver.ftplet.UserManager;
import org.ftp4che.util.ftpfile.FTPFile;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * Runs the client against an embedded Apache FtpServer on loopback ports: plain FTP, explicit
 * TLS, implicit TLS, and implicit TLS with encrypted data connections. Local paths are relative
 * to the working directory (the project root), as a new user would give them.
 */
public class FTPSClientTest {

    /**
     * Client-side source folder for uploads, relative to the working directory.
     */
    private static final String LOCAL = "target/ftps-test/local";

    /**
     * Client-side target folder for downloads, kept apart from LOCAL so a download cannot be
     * mistaken for the uploaded file.
     */
    private static final String DOWN = "target/ftps-test/down";

    /**
     * Fails any test that runs longer than 120 seconds, so a stalled transfer fails instead of
     * hanging the run.
     */
    @Rule
    public Timeout timeout = Timeout.seconds(120);

    /**
     * Kept after start-up so port can look up each listener's bound port.
     */
    private static FtpServerFactory factory;

    private static FtpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Deleted first so files from an earlier run cannot satisfy a check. Each mkdirs then has
        // to create its folder, which the assertion checks.
        File root = new File("target/ftps-test").getAbsoluteFile();
        deleteTree(root);
        File home = new File(root, "server");
        assertTrue(home.mkdirs() && new File(LOCAL).mkdirs() && new File(DOWN).mkdirs());
        File keystore = new File(root, "keystore.jks");
        // Generates an RSA key for CN=localhost in a JKS keystore using the JDK's keytool. Exit
        // code 0 is required before the server uses the keystore.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "ftps", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost", "-validity", "2",
                "-storetype", "JKS", "-keystore", keystore.getPath(), "-storepass", "secret12", "-keypass",
                "secret12").inheritIO().start();
        assertEquals(0, keytool.waitFor());

        factory = new FtpServerFactory();
        // Sets up one user whose home is the server folder. WritePermission lets uploads, renames
        // and deletes succeed.
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName("tester");
        user.setPassword("secret");
        user.setHomeDirectory(home.getPath());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        users.save(user);
        factory.setUserManager(users);

        SslConfigurationFactory ssl = new SslConfigurationFactory();
        ssl.setKeystoreFile(keystore);
        ssl.setKeystorePassword("secret12");
        SslConfiguration sslConfig = ssl.createSslConfiguration();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the system pick a free port for each listener, and port reads the one
        // actually bound.
        listener.setPort(0);
        // Each createListener call is made after one more setting is added, giving plain,
        // explicit, implicit, and implicit with encrypted data connections, in that order.
        factory.addListener("default", listener.createListener());
        listener.setSslConfiguration(sslConfig);
        factory.addListener("explicit", listener.createListener());
        listener.setImplicitSsl(true);
        factory.addListener("implicit", listener.createListener());
        // Data connections on the last listener use implicit SSL with the same key.
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setImplicitSsl(true);
        data.setSslConfiguration(sslConfig);
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        factory.addListener("implicitData", listener.createListener());
        server = factory.createServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        // startServer may fail before the server is created, leaving it null.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Returns the bound port of the named listener. It is valid only once the server has started.
     */
    private static int port(String listener) {
        return factory.getListener(listener).getPort();
    }

    /**
     * Deletes children first because File.delete fails on a non-empty folder. A missing path is
     * passed over, since listFiles then gives null and delete just returns false.
     */
    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    private static byte[] read(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    /**
     * Writes the text as UTF-8, creating parent folders, and returns the bytes to compare against
     * a download.
     */
    private static byte[] write(String path, String text) throws Exception {
        byte[] bytes = text.getBytes("UTF-8");
        new File(path).getParentFile().mkdirs();
        Files.write(new File(path).toPath(), bytes);
        return bytes;
    }

    private static FTPSClientImpl client(String listener, String type) throws FTPSClientException {
        return new FTPSClientImpl("127.0.0.1", port(listener), "tester", "secret", 10000, type, true);
    }

    /**
     * Uploads a file named after the connection type and downloads it to a separate folder.
     * Identical bytes show that both transfer directions worked over that type.
     */
    private static void roundTrip(String listener, String type) throws Exception {
        byte[] bytes = write(LOCAL + "/" + type + ".txt", "over " + type);
        FTPSClientImpl c = new FTPSClientImpl("127.0.0.1", port(listener), "tester", "secret", 10000, type, true);
        c.connect();
        c.uploadFile(LOCAL + "/" + type + ".txt", "/" + type + ".txt");
        c.downloadFile("/" + type + ".txt", DOWN + "/" + type + ".txt");
        c.disconnect();
        assertArrayEquals(type, bytes, read(DOWN + "/" + type + ".txt"));
    }

    @Test
    public void wholeJobOverPlainFtp() throws Exception {
        // Built from Properties holding only host, port, user and password, so every other setting
        // takes its default.
        Properties props = new Properties();
        props.setProperty(FTPSClient.HOST_NAME, "127.0.0.1");
        props.setProperty(FTPSClient.CONNECTION_PORT, String.valueOf(port("default")));
        props.setProperty(FTPSClient.USER_NAME, "tester");
        props.setProperty(FTPSClient.USER_PASSWORD, "secret");
        FTPSClient c = new FTPSClientImpl(props);
        c.connect();
        c.setTransferType(FTPSClient.BINARY);
        // Making job/in in one call and then finding /job/in shows that nested folders are
        // created.
        c.makeDirectory("job/in");
        assertTrue(c.isRemoteDirectoryExists("/job/in"));
        // Later relative paths resolve under /job.
        c.changeDirectory("job");

        byte[] bytes = write(LOCAL + "/report.txt", "numbers 1 2 3");
        c.uploadFile(LOCAL + "/report.txt", "in/report.txt");
        List<String> names = new ArrayList<String>();
        for (Object f : c.getDirectoryListing("in")) {
            names.add(((FTPFile) f).getName());
        }
        assertEquals(Collections.singletonList("report.txt"), names);
        assertTrue(c.isRemoteFileExists("in/report.txt"));
        // Base directory first, then the name expression, as the interface says.
        assertEquals(Collections.singletonList("/job/in/report.txt"), c.findRemoteFiles("/job", "REP*.t?t", true, false));
        // The file holds 13 bytes ("numbers 1 2 3"). Exceeding 12 is true and exceeding 13 is
        // false, so the check is strictly greater than the limit.
        assertTrue(c.isFileSizeExceeding("in/report.txt", 12, true));
        assertFalse(c.isFileSizeExceeding("in/report.txt", 13, true));
        c.rename("in/report.txt", "in/final.txt", false);
        // The download of the renamed file must match the bytes first uploaded.
        c.downloadFile("in/final.txt", DOWN + "/final.txt");
        assertArrayEquals(bytes, read(DOWN + "/final.txt"));

        // A name this client cannot upload (the backslash becomes a separator) fails the upload
        // with the directory error code, as in the recursive mode; the other files still go up.
        for (String name : new String[] {"a.txt", "b.txt", "c.txt", "d\\e.txt"}) {
            write(LOCAL + "/dir/" + name, name);
        }
        // The failing name makes the whole call throw the directory code, yet the download below
        // shows that a, b and c arrived.
        assertCode(FTPSErrorCodes.FTPS_ERROR_WHILE_UPLOADING_DIRECTORY,
                () -> c.uploadDirectory(LOCAL + "/dir", "dir", false));
        c.downloadDirectory("dir", DOWN + "/dir", false);
        String[] got = new File(DOWN + "/dir").list();
        Arrays.sort(got);
        assertEquals(Arrays.asList("a.txt", "b.txt", "c.txt"), Arrays.asList(got));
        // an empty remote folder gives an empty local one, recursive or not
        c.makeDirectory("/job/empty");
        c.downloadDirectory("empty", DOWN + "/empty", true);
        c.downloadDirectory("empty", DOWN + "/empty2", false);
        // list returns null for a folder that was never made, so a missing folder fails here
        // instead of passing.
        assertEquals(0, new File(DOWN + "/empty").list().length);
        assertEquals(0, new File(DOWN + "/empty2").list().length);

        c.deleteFile("in/final.txt");
        assertFalse(c.isRemoteFileExists("in/final.txt"));
        c.changeDirectory("/");
        // The recursive delete removes job and everything left in it: the in, dir and empty
        // folders.
        c.deleteDirectory("job", true);
        assertFalse(c.isRemoteDirectoryExists("/job"));
        c.disconnect();
    }

    @Test
    public void explicitTlsAndSsl() throws Exception {
        // The explicit listener serves both the TLS and SSL forms of the explicit upgrade.
        roundTrip("explicit", FTPSClient.AUTH_TLS_FTP_CONNECTION);
        roundTrip("explicit", FTPSClient.AUTH_SSL_FTP_CONNECTION);
    }

    @Test
    public void implicitTlsAndSsl() throws Exception {
        roundTrip("implicit", FTPSClient.IMPLICIT_TLS_FTP_CONNECTION);
        roundTrip("implicit", FTPSClient.IMPLICIT_SSL_FTP_CONNECTION);
    }

    @Test
    public void implicitTlsAndSslWithCryptedData() throws Exception {
        // These types need the listener whose data connections are also encrypted.
        roundTrip("implicitData", FTPSClient.IMPLICIT_TLS_WITH_CRYPTED_DATA_FTP_CONNECTION);
        roundTrip("implicitData", FTPSClient.IMPLICIT_SSL_WITH_CRYPTED_DATA_FTP_CONNECTION);
    }

    /**
     * Like Runnable but allowed to throw, so lambdas can call client methods that declare checked
     * exceptions.
     */
    private interface Call {
        void run() throws Exception;
    }

    /**
     * Passes only if the call throws FTPSClientException whose code, held as a string, equals the
     * given int. Any other exception propagates and fails the test.
     */
    private static void assertCode(int code, Call call) throws Exception {
        try {
            call.run();
            fail("no exception, expected " + code);
        } catch (FTPSClientException e) {
            assertEquals(String.valueOf(code), e.getExceptionCode());
        }
    }

    /**
     * Base properties for a client, with one extra setting under test.
     */
    private static Properties props(String key, String value) {
        Properties props = new Properties();
        props.setProperty(FTPSClient.HOST_NAME, "127.0.0.1");
        props.setProperty(FTPSClient.USER_NAME, "tester");
        props.setProperty(FTPSClient.USER_PASSWORD, "secret");
        props.setProperty(key, value);
        return props;
    }

    @Test
    public void failuresGiveTheirErrorCodes() throws Exception {
        // Wrong password: connecting fails with the not-established code.
        assertCode(FTPSErrorCodes.FTPS_ERROR_CONNECTION_NOT_ESTABLISHED,
                () -> new FTPSClientImpl("127.0.0.1", port("default"), "tester", "wrong").connect());
        // 70000 is above the highest TCP port, 65535, so the constructor rejects it before any
        // connection is made.
        assertCode(FTPSErrorCodes.FTPS_ERROR_INVALID_PORT_NO,
                () -> new FTPSClientImpl(props(FTPSClient.CONNECTION_PORT, "70000")));
        // An unknown connection type is refused at construction.
        assertCode(FTPSErrorCodes.FTPS_ERROR_CONNECTION_NOT_ESTABLISHED_ERROR_INVALID_INPUT,
                () -> new FTPSClientImpl(props(FTPSClient.CONNECTION_TYPE, "SFTP_CONNECTION")));

        FTPSClient c = new FTPSClientImpl("127.0.0.1", port("default"), "tester", "secret");
        c.connect();
        // finally disconnects even when an assertion fails, so the server session is not left
        // open.
        try {
            assertCode(FTPSErrorCodes.FTPS_ERROR_WHILE_DOWNLOAD_FILE, () -> c.downloadFile("missing.txt", DOWN + "/m.txt"));
            // A negative limit is refused with its own code.
            assertCode(FTPSErrorCodes.FTPS_ERROR_INVALID_TRANSFER_LIMIT, () -> c.isFileSizeExceeding("x.txt", -1, true));
        } finally {
            c.disconnect();
        }
    }

    @Test
    public void patternMatcherWildcardsAndCase() {
        // ? stands for exactly one character and * for any run including none, as ".log" matching
        // shows.
        FileNamePatternMatcher m = new FileNamePatternMatcher();
        m.setPattern("*.lo?");
        m.setCaseSensitive(true);
        assertTrue(m.isFileMatches("app.log"));
        assertTrue(m.isFileMatches(".log"));
        assertFalse(m.isFileMatches("app.LOG"));
        assertFalse(m.isFileMatches("app.logs"));
        m.setCaseSensitive(false);
        assertTrue(m.isFileMatches("APP.LOG"));
        // a*b*c needs an a, then a b, then a c that ends the name. aXcYb ends in b, so it fails.
        m.setPattern("a*b*c");
        assertTrue(m.isFileMatches("aXbYbZc"));
        assertFalse(m.isFileMatches("aXcYb"));
    }
}
