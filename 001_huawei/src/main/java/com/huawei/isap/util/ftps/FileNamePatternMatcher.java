package com.huawei.isap.util.ftps;

/**
 * Matches file names against a wildcard pattern: '*' stands for any run of characters (also
 * none), '?' for exactly one character, every other character for itself.
 */
public class FileNamePatternMatcher {

    /**
     * The wildcard pattern
     */
    private String m_pattern = null;

    /**
     * Whether letters must match in case
     */
    private boolean m_caseSensitive = true;

    public void setPattern(final String aPattern) {
        m_pattern = aPattern;
    }

    public void setCaseSensitive(final boolean aCaseSensitive) {
        m_caseSensitive = aCaseSensitive;
    }

    /**
     * This method returns whether the whole file name matches the pattern
     * @param aFileName
     * @return true if it matches; false for a null name or pattern
     */
    public boolean isFileMatches(final String aFileName) {
        if (null == aFileName || null == m_pattern) {
            return false;
        }
        int l_name = 0;
        int l_pat = 0;
        // Position of the last '*' seen and of the name character it was last tried against.
        int l_star = -1;
        int l_mark = 0;
        while (l_name < aFileName.length()) {
            if (l_pat < m_pattern.length() && m_pattern.charAt(l_pat) == '*') {
                l_star = l_pat++;
                l_mark = l_name;
            } else if (l_pat < m_pattern.length()
                && (m_pattern.charAt(l_pat) == '?' || isSameChar(m_pattern.charAt(l_pat), aFileName.charAt(l_name)))) {
                l_pat++;
                l_name++;
            } else if (l_star >= 0) {
                // Let the last '*' take one more character and try again after it.
                l_pat = l_star + 1;
                l_name = ++l_mark;
            } else {
                return false;
            }
        }
        while (l_pat < m_pattern.length() && m_pattern.charAt(l_pat) == '*') {
            l_pat++;
        }
        return l_pat == m_pattern.length();
    }

    private boolean isSameChar(final char aPatternChar, final char aNameChar) {
        if (m_caseSensitive) {
            return aPatternChar == aNameChar;
        }
        return Character.toUpperCase(aPatternChar) == Character.toUpperCase(aNameChar)
            || Character.toLowerCase(aPatternChar) == Character.toLowerCase(aNameChar);
    }
}
