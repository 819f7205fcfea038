/*
 * Builds jar files in a temporary folder, each entry holding its own name in ASCII. The first test
 * extracts them with FileUtils.extractFile, copies the folder with copyDirs and counts the files
 * by extension. The second checks that extraction refuses an entry whose name leads outside the
 * target folder.
 */
package com.huawei.dopra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File zip(String[] names) throws IOException {
        File f = tmp.newFile();
        JarOutputStream out = new JarOutputStream(new FileOutputStream(f));
        for (int i = 0; i < names.length; i++) {
            out.putNextEntry(new JarEntry(names[i]));
            // Each file holds its own entry name, so a read shows which entry it came from.
            out.write(names[i].getBytes("US-ASCII"));
        }
        out.close();
        return f;
    }

    private static String read(File f) throws IOException {
        return new String(java.nio.file.Files.readAllBytes(f.toPath()), "US-ASCII");
    }

    @Test
    public void extractsZipThenCopiesTheFolder() throws Exception {
        File target = tmp.newFolder("x");
        JarFile jar = new JarFile(zip(new String[] {"conf/a.txt", "conf/sub/b.txt"}));
        for (Enumeration e = jar.entries(); e.hasMoreElements();) {
            JarEntry je = (JarEntry) e.nextElement();
            // extractFile is given existing parent folders, so the test creates them first.
            new File(target, je.getName()).getParentFile().mkdirs();
            FileUtils.extractFile(jar, je, target);
        }
        jar.close();

        File copy = new File(tmp.getRoot(), "copy");
        // Copies what is inside conf, so the paths in copy lose the conf/ prefix, but the file
        // contents keep it.
        FileUtils.copyDirs(new File(target, "conf"), copy);
        assertEquals("conf/a.txt", read(new File(copy, "a.txt")));
        assertEquals("conf/sub/b.txt", read(new File(copy, "sub/b.txt")));
        // Both a.txt and sub/b.txt are counted, so the search goes into subfolders.
        assertEquals(2, FileUtils.getFiles(copy, "txt").size());
    }

    @Test
    public void refusesEntryThatLeavesTheTargetFolder() throws Exception {
        File target = tmp.newFolder("x");
        JarFile jar = new JarFile(zip(new String[] {"../evil.txt"}));
        try {
            // The ../ entry would resolve to the temporary root, one level above target, and
            // extractFile must throw IOException.
            FileUtils.extractFile(jar, (JarEntry) jar.entries().nextElement(), target);
            fail("../evil.txt lies outside the target folder");
        } catch (IOException expected) {
        } finally {
            jar.close();
        }
        // Nothing is written outside target, even though the call ended in an exception.
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }
}
