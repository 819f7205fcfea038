/*
 * Checks VersionUtility. The no-argument form reads the version resource on the class path. The
 * path form reads version.properties from a jar or zip archive and formats it as version, build
 * time and the build number in parentheses. Fixed messages cover an archive without that entry and
 * a path where no file exists.
 */
package com.huawei.dopra.util.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VersionUtilityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes an archive with one plain entry and returns its path. When versionFile is not null,
     * it also writes a version.properties entry encoded in ISO-8859-1.
     */
    private String jar(String name, String versionFile) throws Exception {
        File f = tmp.newFile(name);
        JarOutputStream out = new JarOutputStream(new FileOutputStream(f));
        out.putNextEntry(new ZipEntry("a.txt"));
        if (versionFile != null) {
            out.putNextEntry(new ZipEntry("version.properties"));
            out.write(versionFile.getBytes("ISO-8859-1"));
        }
        out.close();
        return f.getPath();
    }

    @Test
    public void shippedVersionFileIsFilledByTheBuild() {
        String v = VersionUtility.getVersion();
        // Any build time and number without spaces pass, but the version must be 1.0.0 and no ${
        // placeholder may be left.
        assertTrue(v, v.matches("1\\.0\\.0 \\S+ build\\(\\S+\\)"));
        assertTrue(v, v.indexOf("${") < 0);
    }

    @Test
    public void readsVersionFromArchiveOrSaysWhatIsMissing() throws Exception {
        assertEquals("2.1 20240102-1030 build(77)", VersionUtility.getVersion(jar("comp.jar",
                "PRODUCT_VERSION=2.1\nPRODUCT_BUILD_TIME=20240102-1030\nPRODUCT_BUILD_NUMBER=77\n")));
        // A .zip name is read the same way as a .jar; here the output is 3.0 t build(1).
        assertEquals("3.0 t build(1)", VersionUtility.getVersion(jar("comp.zip",
                "PRODUCT_VERSION=3.0\nPRODUCT_BUILD_TIME=t\nPRODUCT_BUILD_NUMBER=1\n")));
        // The archive exists but has no version.properties.
        assertEquals("Version Unknown", VersionUtility.getVersion(jar("none.jar", null)));
        // The path names no file at all, which gives a different message from the case above.
        assertEquals("Component might have not been installed",
                VersionUtility.getVersion(new File(tmp.getRoot(), "absent.jar").getPath()));
    }
}
