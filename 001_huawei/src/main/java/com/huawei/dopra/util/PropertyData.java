package com.huawei.dopra.util;

/**
 *  This object is used to store the property information read from the
 * configuration file; PropertyDataList keeps these objects by id.
 */
public class PropertyData {
    // Name of the ID.
    private String m_strIDName;
    // Actual Message
    private String m_strMessage;

    /**
     * Sets the string representation of the ID Name associated with the
     * Message represented by this entity.
     *
     * @param  idName  the string ID name.
     */
    public void setIDName(String idName) {
        // The loader passes this trimmed, and never calls it when the value had no delimiter, so
        // it may stay null.
        m_strIDName = idName;
    }

    /**
     * Gets the string representation of the ID name associated with the
     * Message represented by this entity.
     *
     * @return         String ID name.
     */
    public String getIDName() {
        return m_strIDName;
    }

    /**
     * Sets the value for idMessage.
     *
     * @param  msg  the new idMessage value
     */
    public void setMessage(String msg) {
        // From the loader this is always non-blank and trimmed, with "\n" already converted to the
        // platform separator.
        m_strMessage = msg;
    }

    /**
     * Gets the value of idMessage.
     *
     * @return  the value of idMessage
     */
    public String getMessage() {
        return m_strMessage;
    }
}
