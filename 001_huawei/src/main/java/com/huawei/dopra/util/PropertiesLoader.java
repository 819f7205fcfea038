/*
 * Reads message properties from a file path or a caller's stream and turns each entry into a
 * PropertyData stored in a new PropertyDataList under its property key. Both loadProperties
 * overloads load the stream, close it, then pass the result to loadAllKeys. Load or close failures
 * are only printed through BasicUtilsDebug, so an unreadable source gives back an empty list, not
 * an exception. Each value may be split at a delimiter into an id name and a message. Blank parts
 * get default text, and each "\n" in a message becomes the platform line separator.
 */
package com.huawei.dopra.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
*
* Loads message properties into a PropertyDataList.
*
*/
public class PropertiesLoader {

    private static final int STRING_BUFFER_SIZE = 32;
    /**
     * Read once when the class loads; replaceLineSeparator writes it in place of every "\n".
     */
    private static final String LINE_SEPARATOR = 
                         (String)System.getProperties().get("line.separator");

    /**
    * Hide the utility constructor.
    */
    private PropertiesLoader() {
    }

    public static PropertyDataList loadProperties(
                                                   String delimiter,
                                                   String filePath
                                                 ) {
        Properties props = new SafeProperties();
        FileInputStream fin = null;
        PropertyDataList propertiesData = new PropertyDataList();
        try {
            fin = new FileInputStream(filePath);
            // If opening or loading fails, props keeps whatever was read so far, possibly nothing,
            // and that is still converted below.
            props.load(fin);
        } catch (FileNotFoundException e) {
            BasicUtilsDebug.print(e);
        } catch (IOException e) {
            BasicUtilsDebug.print(e);
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e1) {
                    BasicUtilsDebug.print(e1);
                }
            }
        }
        return loadAllKeys(
                               delimiter,
                               props,
                               propertiesData
                           );
    }

    private static PropertyDataList loadAllKeys(
                                                 String delimiter,
                                                 Properties props,
                                                 PropertyDataList propertiesData
                                               ) {

        // Any runtime exception inside the loop stops the remaining keys, but entries already
        // stored stay in the returned list.
        try {
            Enumeration en = props.keys();
            PropertyData propertyData = null;
            while (en.hasMoreElements()) {
                String idMessage = null;
                String idName = null;
                String elementKey = (String) en.nextElement();
                String elementValue = props.getProperty(elementKey);
                if (propertiesData.getPropertyData(elementKey) != null) {
                    continue;
                }

                if ((null == elementValue) ||
                    (elementValue.trim().length() == 0)) {
                    elementValue = "Error message not set for the error code.";
                }

                propertyData = new PropertyData();

                if ((null != delimiter) &&
                    (delimiter.trim().length() != 0)) {
                    // Only the first occurrence splits. With delimiter "|" and value
                    // "NAME|Disk|full", idName becomes "NAME" and idMessage becomes "Disk|full".
                    int delimIndex = elementValue.indexOf(delimiter);
                    if (-1 == delimIndex) {
                        // No delimiter in the value means no id name, so setIDName is never called
                        // and getIDName stays null.
                        idMessage = elementValue;
                    } else {
                        idName =
                            elementValue.substring(
                                                       0,
                                                       delimIndex
                                                   );

                        idMessage =
                            elementValue.substring(delimIndex + delimiter.length());
                    }
                } else {
                    idMessage = elementValue;
                }

                if (null != idName) {
                    propertyData.setIDName(idName.trim());
                }
                // Catches a value such as "NAME|", where nothing follows the delimiter.
                if ((null == idMessage) ||
                    (idMessage.trim().length() == 0)) {
                    idMessage = "Id message not set for Id.";
                }
                // Trimming first drops newlines at either end, so only inner newlines turn into
                // separators.
                idMessage = replaceLineSeparator(idMessage.trim());
                propertyData.setMessage(idMessage.trim());
                propertiesData.setPropertyData(
                                                   elementKey,
                                                   propertyData
                                               );
            }
        } catch (Exception e) {
            BasicUtilsDebug.print(e);
        }
        return propertiesData;
    }

    public static PropertyDataList loadProperties(
                                                   String delimiter,
                                                   InputStream is
                                                 ) {

        Properties props = new SafeProperties();
        PropertyDataList propertiesData = new PropertyDataList();
        try {
            // The stream must not be null. Properties.load throws NullPointerException for it,
            // which none of these catch blocks handle.
            props.load(is);
        } catch (FileNotFoundException e) {
            BasicUtilsDebug.print(e);
        } catch (IOException e) {
            BasicUtilsDebug.print(e);
        } finally {
            // Closes the caller's stream on every path, so the caller can't read from it after
            // this call.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    BasicUtilsDebug.print(e1);
                }
            }
        }
        return loadAllKeys(
                               delimiter,
                               props,
                               propertiesData
                           );
    }

    /**
     * Scans from index for each "\n" and copies the text between matches. For "a\nb", pos is 1, so
     * "a" and the separator are appended and index becomes 2. The next search returns -1, so "b"
     * is appended.
     */
    private static String replaceLineSeparator(String msg) {
        StringBuffer newMsg = new StringBuffer(STRING_BUFFER_SIZE);
        boolean searching = true;
        int index = 0;
        while (searching) {
            int pos = msg.indexOf("\n", index);
            if (pos == -1) {
                newMsg.append(msg.substring(index, msg.length()));
                searching = false;
            } else {
                // A match at position 0 happens only on the first pass, when index is also 0, so
                // skipping it just avoids appending an empty substring.
                if (pos != 0) {
                    newMsg.append(msg.substring(index, pos));
                }
                newMsg.append(LINE_SEPARATOR);
                index = pos + 1;
            }
        }
        return newMsg.toString();
    }

}
