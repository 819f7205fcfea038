package com.huawei.dopra.util;

import com.huawei.dopra.UECConstants;

import java.util.HashMap;
import java.util.Set;

/**
 *  This object stores the collection of key pair value of the message properties
 */
public class PropertyDataList {
  /**
   * Raw map from string id to PropertyData. It is not synchronized, so concurrent loading and
   * lookups need outside locking.
   */
  private final HashMap m_mapIDtoPropertyData = new HashMap(HASHMAP_SIZE);
  private static final int HASHMAP_SIZE = 32;;

  /**
   * Looks up only the plain decimal form of id, so 7 does not find "07". The zero-padding retry in
   * getMessage does not apply here.
   */
  public String getIDName(int id) {
    String idName = null;
    PropertyData propertyData = (PropertyData)m_mapIDtoPropertyData.get(Integer.toString(id));
    if(propertyData != null){
      idName = propertyData.getIDName();
    }//endif
    return idName;
  }//end getIDName


  /**
   * Tries the exact id first, then "0" plus the id for ids under nine characters, then the ".desc"
   * entries under the original id. For example, "1234" tries "1234", "01234" and "1234.desc".
   * Returns null for a null id or when nothing matches.
   */
  public String getMessage(String id) {
    String message = null;
    if (id == null) {
        return message;
    }
    String msgId = id;
    PropertyData propertyData = (PropertyData)m_mapIDtoPropertyData.get(msgId);
    
    if ( null == propertyData ) {
        // retry with a leading zero for ids shorter than nine characters
        if (id.length() < UECConstants.ERROR_CODE_LEN) {
            msgId = new StringBuffer().append("0").append(msgId).toString();
            propertyData = (PropertyData)m_mapIDtoPropertyData.get(msgId);
            if (propertyData != null) {
                message  = propertyData.getMessage();
                return message;
            }
        }//endif
      
        message = getMessageForBmeErrorCode(id);
        return message;
    }
    message = propertyData.getMessage();
    return message;
  }//end getMessage



  /**
   * Cause and solution are added only when ".desc" exists, each on its own line. For example, desc
   * "Disk full" with cause "No space" gives "Disk full", a separator, then "Cause : No space".
   */
  private String getMessageForBmeErrorCode(String messageId) {
    String message=null;
    
   
      String errorcodeId = new StringBuffer().append(messageId).append(".desc").
              toString();
      PropertyData propertyData = (PropertyData)m_mapIDtoPropertyData.get(errorcodeId);
      if(propertyData != null){
          message = propertyData.getMessage();
          errorcodeId = new StringBuffer().append(messageId).append(".cause").
                  toString();
          propertyData = (PropertyData)m_mapIDtoPropertyData.get(errorcodeId);
          if(propertyData != null){
              message = new StringBuffer().append(message).append(UECConstants.
                      LINE_SEPARATOR).append("Cause : ").append(propertyData.
                      getMessage()).toString();
          }//endif
          errorcodeId = new StringBuffer().append(messageId).append(".solution"). 
                  toString();
          propertyData = (PropertyData)m_mapIDtoPropertyData.get(errorcodeId);
          if(propertyData != null){
              message = new StringBuffer().append(message).append(UECConstants.LINE_SEPARATOR).append("Solution : ").append(propertyData.getMessage()).toString();
          }//endif
      }//endif
     
    return message;
  
  }//end getMessageForBmeErrorCode

  /**
   * Get the properties
   */

  public PropertyData getPropertyData(String id) {
    return (PropertyData)m_mapIDtoPropertyData.get(id);
  }//end getPropertyData

  /**
   * This function store the Property data object in the hashmap . This can be used for searching
   */
  public void setPropertyData(String id, PropertyData propertyData) {
    m_mapIDtoPropertyData.put(id, propertyData);
    
  }

  /**
   * Returns the live map, so changes made through it change this list.
   */
  public HashMap returnPropertiesData() {
      return m_mapIDtoPropertyData;
  }

  /**
	* This function is used to add the 
	* key and values in the HashMap .
	*/

  public void appendPropertiesData(PropertyDataList pdt) {
	  // Duplicates are dropped from pdt first, so existing entries win. This also removes them
	  // from the caller's pdt.
	  pdt = removeDuplicatesIDs(pdt);
	  m_mapIDtoPropertyData.putAll(pdt.returnPropertiesData());
  }//end appendPropertiesData
	

  /**
   * This function returns the list of ids that are available in the hash map.
   */
  public String[] getAllIds() {
    Set keySet = m_mapIDtoPropertyData.keySet();
    // Order follows the HashMap and is not defined.
    return (String[])keySet.toArray(new String[keySet.size()]);
  }//end getAllIds

  /**
   * This function removes the properties data from th HashMap if exists.
   *
   * @param   idObj   propertiesIdObject
   */
  public void removePropertyData(String idObj) {
    if (m_mapIDtoPropertyData.containsKey(idObj)) {
        m_mapIDtoPropertyData.remove(idObj);
    }//endif
  }//end removePropertyData(String idObj)

  /**
   * This function checks whether the hash map contains the given id
   *
   * @param   id  string corresponding to id.
   * @return      true if exist else false.
   */
  public boolean containsKey(String id) {
	if (m_mapIDtoPropertyData.containsKey(id)) {
		return true;
	}//endif
	return false;
  }//end containsKey



  /**
   * This function removes from the given list the entries whose ids
   * already exist in this list.
   *
   * @param   configData   PropertyDataList object
   * @return               PropertyDataList object after removing the duplicate entries.
   */
  private PropertyDataList removeDuplicatesIDs(PropertyDataList configData) {

	  if (configData == null) {
	  	return null;
	  }//endif

	  int len = 0;
	  String[] ids = configData.getAllIds();
	  if (ids != null) {
	  	len = ids.length;
	  }//endif
	  // ids is a separate array, so removing from configData inside the loop is allowed.
	  for (int i = 0; i < len; i++) {
		if (containsKey(ids[i])) {
			String idstr = String.valueOf(ids[i]);
			if (UECConstants.ERROR_CODE_LEN > idstr.length()) {
				idstr = new StringBuffer().append("0").append(idstr).toString();
			}//endif
			configData.removePropertyData(ids[i]);
		}//endif
	  }
	  return configData;
  }//end removeDuplicatesIDs



}//end class PropertyDataList
