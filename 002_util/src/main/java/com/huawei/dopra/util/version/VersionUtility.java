package com.huawei.dopra.util.version;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class provides access to Product version info at runtime.
 * The related information is read from a file <code>version.properties</code>,
 * which should be in the classpath.
 * By default, information about the current component is returned, but
 * passing an JAR or ZIP archive name provides access to the version information
 * of that archive instead.
 * <p>
 * All methods of this class are thread-safe and stateless.
 * @roseuid 42972BE903A8
 */
public final class VersionUtility
{
    /**
     * Version file name
     */
    private static final String VERSIONFILE  = "version.properties";
    
    /**
     * Build version constant
     */
    private static final String BUILDVERSION = "PRODUCT_VERSION";
    
    /**
     * Build Time constant
     */
    private static final String BUILDTIME    = "PRODUCT_BUILD_TIME";
    
    /**
     * Build Number constant
     */
    private static final String BUILDNUMBER  = "PRODUCT_BUILD_NUMBER";
    
    /**
     * Unknown Version constant
     */
    private static final String UNKNOWNVER   = "Version Unknown";
    
    /**
     * Component not installed constant
     */
    private static final String UNKNOWNCOMP  = "Component might have not been installed";

    /**
     * Reads component version info from an {@link java.io.InputStream InputStream}.
     * This method does not do any synchronization itself, and
     * does not close the <code>InputStream</code> itself.
     * @param is the <code>InputStream</code> to use, not <code>null</code>.
     * @return a version string, not <code>null</code>.
     * @throws java.io.IOException if stream I/O errors occour.
     * @see #getVersion()
     * @see #getVersion(String)
     * @roseuid 42A167FD006A
     */
    static String getVersion(InputStream is)
	throws IOException
    {
	Properties versionProps = new Properties();
	// this and all subsequent calls may throws an IOException
	versionProps.load(is);
	// A missing key is appended as "null". For example, version "1.0", time "t" and number "7"
	// give "1.0 t build(7)", and with no number the result is "1.0 t build(null)".
	String version = versionProps.getProperty(BUILDVERSION);    
	String time    = versionProps.getProperty(BUILDTIME);
	String number  = versionProps.getProperty(BUILDNUMBER);
	return (new StringBuffer()).append(version)
	    .append(' ').append(time)
	    .append(" build(").append(number).append(')').toString();
    }

    /**
     * Reads version info on this component.
     * This method returns version info on the current component,
     * if available, even if the component is actually a JAR/ZIP archive
     * (as <i>opposed</i> to the same classes unpacked in a directory), since the
     * <code>version.properties</code> file is (hopefully) present in the
     * JAR/ZIP archive.
     * @return a version string, not <code>null</code>.
     * @see #getVersion(InputStream)
     * @see #getVersion(String)
     * @roseuid 42A8CC01004E
     */
    public static String getVersion()
    {
	try
	{
	    InputStream is = Thread.currentThread()
		.getContextClassLoader()
		.getResourceAsStream(VERSIONFILE);
	    // A missing resource gives UNKNOWNCOMP and a read failure gives UNKNOWNVER, which is the
	    // reverse of getVersion(String).
	    if (is == null) return UNKNOWNCOMP; // if the file was not found
	    try
	    {
		return getVersion(is);
	    }
	    finally
	    {
		is.close();
	    }
	}
	catch(IOException t)
	{
	    return UNKNOWNVER;
	} 
    }
    
    /**
     * Finds the classpath entry of the given component.
     *
     * @param componentName name of the component archive
     * @return the matching classpath entry, or the jar name if none matches
     */
    static String getJarPath(String componentName)
    {
        // ".jar" and ".zip" are appended only when absent. "dopra_impl" becomes "dopra_impl.jar"
        // and "dopra_impl.zip"; "patch.jar" becomes "patch.jar" and "patch.jar.zip".
        String jarName = componentName.endsWith(".jar")? componentName : 
                         ((new StringBuffer(componentName)).append(".jar")).toString();
        String zipName = componentName.endsWith(".zip")? componentName : 
                         ((new StringBuffer(componentName)).append(".zip")).toString();
        String classpath = System.getProperty("java.class.path");
        File   compName  = new File(componentName);
        Enumeration enumeration = new StringTokenizer(classpath, File.pathSeparator);
        while(enumeration.hasMoreElements())
        {
            String dir = (String) enumeration.nextElement();
            // Matching on the separator plus the file name keeps "xpatch.jar" from matching
            // "patch.jar". An entry equal to the given path also matches.
            if(dir.endsWith(((new StringBuffer(File.separator)).append(jarName)).toString()) 
                || dir.endsWith(((new StringBuffer(File.separator)).append(zipName)).toString()) 
                || compName.equals(new File(dir))) 
            {
                // The first matching classpath entry wins.
                return dir;
            }
        }
        // With no match, the given ZIP name or else the jar name is used, which ZipFile resolves
        // against the working directory.
        return componentName.endsWith(".zip")? zipName : jarName;
    }

    /**
     * Reads version info on specified component.
     * The component is an archive file, either a JAR file or a ZIP.
     * @param component the file to read the version file from.
     * @return a version string, not <code>null</code>.
     * @see #getVersion(InputStream)
     * @see #getVersion()
     * @roseuid 42A16A9201A1
     */
    public static String getVersion(String component)
    {
	try
	{
	    // A null name or an archive that cannot be opened gives UNKNOWNCOMP. An archive without
	    // version.properties gives UNKNOWNVER.
	    if (component == null) return UNKNOWNCOMP;
	    ZipFile f = new ZipFile(getJarPath(component));
	    try
	    {
		// look for the entry, and return if not found
		ZipEntry e = f.getEntry(VERSIONFILE);
		if (e == null) return UNKNOWNVER;
		InputStream is = f.getInputStream(e);
		return getVersion(is);
	    }
	    finally
	    {
		// closing the archive closes the entry's stream too
		f.close();
	    }
	}
	catch(IOException t)
	{
	    return UNKNOWNCOMP;
	} 
    }

    /**
     * Program to test the above utility class.
     * Usage: java com.huawei.dopra.util.version.VersionUtility [jar]
     * 
     * @param args a list of strings, the first element of which may be a JAR
     *        filename, in which case this is used instead of the current component
     * @roseuid 42A165650002
     */
    public static void main(String[] args)
    {
	// the first argument may be the file name
	if(args.length == 1) System.out.println(getVersion(args[0]));
	else System.out.println(getVersion());
    }
}
