package com.huawei.dopra.util.version;

/**
 * Different Class files under different component like (intf,impl, patch and different Module).
 * Each would be having Version file.
 * In order to get the version information of Different Components is the prime responsibility
 * of this Class.
 */
public final class VersionManager{
    
    /**
     * This would return the Version of the Component.
     * Different Component is store in Different-Jars.
     * But checking for the 'all' will provide the complete information
     * of the build version.
     * @param component
     * @return String[] this would provide the Version along with the Build Time of the particular Component.
     */
    public static String[] getComponentVersion(String component){
        
        // A null or empty name gets a one-element array holding "invalid component", never null.
        String[] versionInfo = null;
        if((null != component) && (0 != component.length())){
            // "all", in any letter case, yields three entries in a fixed order: interface jar,
            // implementation jar, patch jar.
            if("all".equalsIgnoreCase(component)){
                versionInfo = new String[3];
                versionInfo[0] =getDopraIntfVersion();
                versionInfo[1] =getDopraImplVersion();
                versionInfo[2] =getPatchVersion();
                return versionInfo;
            }
            // Any other name is looked up as an archive of that name.
            versionInfo = new String[1];
            versionInfo[0] = getJarVersion(component);
            return versionInfo;
            
        }else{
        	versionInfo = new String[1];
        	versionInfo[0]="invalid component";
            return versionInfo;
        }
    }

    /**
     * This will provide the Version along with the Build Number and the Build Time.
     * @param fileName - Name of the component archive.
     * @return version. - version along with build Time and the Build Number 
     */
    private static String getVersionString(String fileName){
        // Never null. Failures come back as VersionUtility's "unknown" messages instead of
        // exceptions.
        return VersionUtility.getVersion(fileName);
    }
    
    // packaged as dopra_impl.jar
    private static  String getDopraImplVersion(){
        return getVersionString("dopra_impl.jar");
    }
    
    //packaged as dopra_intf.jar
    private static  String getDopraIntfVersion(){
        return getVersionString("dopra_intf.jar");
    }
    
    // for patch
    private static String getPatchVersion(){
        return getVersionString("patch.jar");
    }
    
    /**
     * Get the version of the particular component.
     * @param String jarName
     * @return String containing Version information
     */
    private static  String getJarVersion(String jarName){
        return getVersionString(jarName);
    }
    
}
