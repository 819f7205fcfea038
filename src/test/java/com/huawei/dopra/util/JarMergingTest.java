/*
 * Checks the jarmerging Ant task end to end by laying out a class folder and a patch folder under
 * a temporary directory, writing short ASCII text files named like class files, running the task
 * through a generated build file, and reading the results back. A file that already exists in the
 * class folder must be copied under original/ with the same relative path and then overwritten by
 * the patch's copy. A file the class folder lacks must be copied in with no backup, even into a
 * package folder that does not exist yet.
 */
package com.huawei.dopra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarMergingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Any missing parent folders are created first, so callers can pass a nested package path such
     * as com/a/b/Z.class; both write and read use US-ASCII, so comparisons are byte exact.
     */
    private static File write(File dir, String path, String text) throws IOException {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("US-ASCII"));
        out.close();
        return f;
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), "US-ASCII");
    }

    /** Runs the task from an Ant build file, as the README's merge.xml does. */
    private void merge(File jar, String patchName) throws IOException {
        // The taskdef loads the task class from the test classpath, and the jar and patch paths
        // are spliced in as the jarName and patchName attributes of the single jarmerging element.
        File build = write(tmp.getRoot(), "build.xml",
                "<project name='p' default='patch'>"
                + "<taskdef name='jarmerging' classname='com.huawei.dopra.util.JarMerging'/>"
                + "<target name='patch'><jarmerging jarName='" + jar + "' patchName='" + patchName + "'/></target>"
                + "</project>");

        // init() registers Ant's core definitions before configureProject parses the build file;
        // executeTarget then runs the patch target once, and a task failure surfaces as a
        // BuildException out of merge.
        Project project = new Project();
        project.init();
        ProjectHelper.configureProject(project, build);
        project.executeTarget("patch");
    }

    @Test
    public void antTargetBacksUpChangedClassAndCopiesChangedAndNewClass() throws Exception {
        File jar = tmp.newFolder("classes");
        // regex characters in the patch folder's path must be taken literally
        File patch = tmp.newFolder("patch+1 (fix$)");
        File changedInJar = write(jar, "com/a/B.class", "old B");
        write(patch, "com/a/B.class", "new B");
        write(patch, "com/a/C.class", "new C");
        // a package the jar folder does not have yet
        write(patch, "com/a/b/Z.class", "new Z");
        merge(jar, patch.toString());

        assertEquals("new B", read(changedInJar));
        // The backup sits under original/ inside the class folder and mirrors the package path of
        // the file it replaced.
        assertEquals("old B", read(new File(jar, "original/com/a/B.class")));
        assertEquals("new C", read(new File(jar, "com/a/C.class")));
        // C had no counterpart in the class folder, so nothing is backed up for it.
        assertFalse(new File(jar, "original/com/a/C.class").exists());
        assertEquals("new Z", read(new File(jar, "com/a/b/Z.class")));
    }

    @Test
    public void relativePatchFolderNamedAgainInAPackageKeepsThatPackage() throws Exception {
        File jar = tmp.newFolder("classes");
        // a relative patch folder, as a build run from its own folder names it; a package repeats its name
        File patch = Files.createTempDirectory(Paths.get(""), "fix").toFile();
        try {
            // The package path repeats the patch folder's own name, so only the leading patch
            // folder must be stripped when the task works out each file's relative path, not every
            // occurrence of that name.
            String pkg = "com/acme/" + patch.getName() + "/";
            File changedInJar = write(jar, pkg + "B.class", "old B");
            write(patch, pkg + "B.class", "new B");
            merge(jar, patch.getPath());

            assertEquals("new B", read(changedInJar));
            assertEquals("old B", read(new File(jar, "original/" + pkg + "B.class")));
        } finally {
            FileUtils.deleteDir(patch);
        }
    }
}
