package com.huawei.isap.util.ftps;

/**
 * File name pattern matcher that matches every file
 */
public class AllFilesPatternMatcher extends FileNamePatternMatcher {
    /**
     * This method returns the status based on file match
     * @param aFileName
     * @return always true
     */
    public boolean isFileMatches(final String aFileName) {
        // The name is never read, so null and empty names match too.
        return true;
    }
}
