/*
 * Reads the timer's database settings from the TimerDBDetails.xml configuration document once, in
 * the constructor, and keeps them in fields that the getters return unchanged. The connection-type
 * element picks what is read: JNDI or DATASOURCE reads only datasource-jndi-name, DBDETAILS reads
 * user name, password, URL and driver from db-details, and any other or missing value reads
 * nothing more. getDataSource turns the stored JNDI name into a DataSource by a fresh lookup on
 * every call.
 */
package com.huawei.dopra.facilities.timer.persistence.db;

import com.huawei.dopra.facilities.FacilityException;
import com.huawei.dopra.facilities.log.LogFacility;
import com.huawei.dopra.facilities.log.LogType;
import com.huawei.dopra.facilities.timer.TimerErrorCodes;
import com.huawei.dopra.facilities.timer.TimerFacilityDefaultListener;
import com.huawei.dopra.facilities.timer.TimerLogIDs;
import com.huawei.dopra.util.CommonUtilityException;
import com.huawei.dopra.util.ConfigHelperFactory;
import com.huawei.dopra.util.SafeProperties;
import com.huawei.dopra.util.cryptography.impl.Base64DecoderImpl;
import com.huawei.dopra.xml.XMLUtils;

import java.io.File;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Priority;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * read db details from config file.
 * 
 * @see DBConnectionProvider
 */

public class DefaultDBConnectionProvider implements DBConnectionProvider {

    
    private static final String TIMER_DBDETAILS_FILE = TimerPersistenceConstants.CONFIG_HOME
    + File.separator + "TimerDBDetails.xml";
    
    /**
     * Root element of the loaded document; readDBDetails sets it before calling handleJndiName or
     * handleDBDetails, which both read their elements under it.
     */
    private Node m_rootNode = null;
    
	
    /**
     * The four connection details are set only by handleDBDetails and stay null for the JNDI and
     * DATASOURCE types.
     */
    private String m_userName = null;
	private String m_password = null;
	private String m_url = null;
	private String m_driver = null;
	/**
	 * Holds the trimmed connection-type text as written, kept even when it matches none of the
	 * three constants.
	 */
	private String m_connectionProviderType = null;
	private String m_jndiName = null;
    private static final String TIMER_MODULE_NAME = "isap_timer";
    
    private static final LogFacility M_LOGFACILITY = LogFacility.getLogFacility("Timer",
            LogType.NORMAL);
    
      
    public DefaultDBConnectionProvider() throws FacilityException {
       	readDBDetails();
    }
     
    public String getDriver() {
    	return this.m_driver;
    }
    
    public String getPassword() {
    	return this.m_password;
    }
    
    public String getURL() {
    	return this.m_url;
    }
    
    public String getUserName() {
    	return this.m_userName;
    }
    
    public String getJndiName() {
    	return this.m_jndiName;
    }
    
    public String getConnectionProviderType() {
    	return this.m_connectionProviderType;
    }
  
    
    /**
     * Returns null when no JNDI name is configured and when the lookup fails; a NamingException is
     * logged with the name and not rethrown, so callers see only the null.
     */
    public DataSource getDataSource() {
    	DataSource dataSource = null;
    	try {
    		dataSource = getDataSourceUsingJndi();
    	}catch(NamingException fe) {
    		M_LOGFACILITY.log(Priority.ERROR,TimerLogIDs.TIMER_INVALID_JNDINAME_CONFIGURED,this.m_jndiName,fe);
    	}
    	
    	return dataSource;
    }
    
    
      
    private DataSource getDataSourceUsingJndi() throws NamingException  {
    	
    	// Returning before an InitialContext is built means DBDETAILS configurations never touch
    	// JNDI.
    	if(null == this.m_jndiName)
    		return null;
    	
    	// A new context is created per call, so every call repeats the lookup. It is closed once
    	// the lookup is done; the data source stays usable.
    	Context ctx = new InitialContext();
    	
    	DataSource datasource = null;
    	try {
    		datasource = (DataSource)ctx.lookup(this.m_jndiName);
    	} finally {
    		ctx.close();
    	}
    	
        return datasource;
    }
    
        
    
    private void readDBDetails() throws FacilityException  {
    	       
    	Document doc = null;    	
        try{
        	
        	doc =
                ConfigHelperFactory.getConfigHelper().
                		getDocumentConfiguration(TIMER_MODULE_NAME, 
                				TimerPersistenceConstants.TIMER_CONFIG_HOME, 
                				"TimerDBDetails.xml", 
                				new TimerFacilityDefaultListener());
              
        }catch(CommonUtilityException e){
        	// A CommonUtilityException from the config helper is logged as fatal and rethrown as
        	// TIMER_DBDETAILS_FILE_NOT_EXISTS, whatever its cause.
        	M_LOGFACILITY.log(Priority.FATAL,TimerLogIDs.EXCEPTION_WHEN_GET_CFG);
            throw new FacilityException(e,TimerErrorCodes.TIMER_DBDETAILS_FILE_NOT_EXISTS);
        }
        
        
        // Cleanup the node given.
        doc.getDocumentElement().normalize();

        // Get Document Element
        m_rootNode = doc.getDocumentElement();
    	
        if (null == m_rootNode) {
            throw new FacilityException(
            		TimerErrorCodes.TIMER_DBDETAILS_FILE_NOT_EXISTS);
        }

        
        
    	 // getElementValue returns null for a missing element, so a file without connection-type
    	 // leaves the provider type and every detail null.
    	 Node ConnectionTypeNode = XMLUtils.getChildElement(m_rootNode, "connection-type");
         String connectionType = getElementValue(ConnectionTypeNode);
         
         if(null != connectionType) {
        	 connectionType = connectionType.trim();
        	 this.m_connectionProviderType = connectionType;
        	 
        	 // The comparisons are case-sensitive, so "jndi" matches no constant and nothing more
        	 // is read; JNDI and DATASOURCE share one path, both reading datasource-jndi-name.
        	 if(connectionType.equals(JNDI_PROVIDER) || connectionType.equals(DATASOURCE_PROVIDER)) {
        		 
        		 handleJndiName();
        		 
        	 } else if(connectionType.equals(DBDETAILS_PROVIDER)) {
        		 
        		 handleDBDetails();
        	 }
         }
    }
    
   
   

      
    /**
     * db-details is required for this type: without it construction fails with
     * INVALID_TIMERDBDETAILS_CONFIGURED.
     */
    private void handleDBDetails() throws FacilityException {
        // get db-details node
        Node dbDetailsNode =
            XMLUtils.getChildElement(
                m_rootNode,
                "db-details");       
        	
        SafeProperties properties = new SafeProperties();
      
        if (null == dbDetailsNode) {
            throw new FacilityException(
            		TimerErrorCodes.INVALID_TIMERDBDETAILS_CONFIGURED);
        }

        XMLUtils.readChildrenInProperties(dbDetailsNode, properties);
        
        this.m_userName = properties.getProperty("user-name");
        
        String encryptedPassword = properties.getProperty("password");
        // A missing or whitespace-only password becomes the empty string, for example "   " gives
        // "".
        if(null != encryptedPassword && encryptedPassword.trim().length() != 0) {
        	
        	try {
        		// A non-blank value is Base64-decoded; if decoding throws, the failure is logged
        		// and m_password stays null instead of failing construction.
        		Base64DecoderImpl l_dec = new Base64DecoderImpl(null);
        		this.m_password = l_dec.decode(encryptedPassword);
        	}catch(Exception e1) {
                M_LOGFACILITY.log(Priority.ERROR,
                		TimerLogIDs.TIMER_LOGID_ERROR_DECRYPTING_PASSWORD);
        	}
        	
        } else {
        	this.m_password = "";
        }
        
        this.m_url = properties.getProperty("url");
        this.m_driver =
        	properties.getProperty("driver");
       
        
    }
    
    /**
     * Stores the trimmed text of datasource-jndi-name, or null when that element or its text is
     * missing, which getDataSource then answers with null.
     */
    private void handleJndiName() throws FacilityException {
        
    	
        // get the lookup name node.
    	
    	this.m_jndiName = getElementValue(XMLUtils.getChildElement(m_rootNode,"datasource-jndi-name"));
    }
    
    
   
    
    /**
     * get root node of the given file.
     * 
     * @param filePath
     * @return Node 
     */
    private static synchronized Node getRootNode(String filePath) {

        File persistenceFile = new File(filePath);
        
        try {
            // A missing file and any read or parse failure both give null, so callers cannot tell
            // them apart.
            if (persistenceFile.exists() == false) {
                return null;
            }

            return XMLUtils.getRootNode(persistenceFile);

        } catch (Exception e) {
            return null;
        }
    }
    
    
    /**
     * Returns the trimmed value of the first text child of the element.
     * 
     * @param elem
     * @return String
     */
    private static final String getElementValue(Node elem) {

        Node kid = null;
        
        if ( null == elem ) {
        	return null;
        }

        // Comments and child elements are skipped and the first text node wins even if it is only
        // whitespace, so "<x>  <!--c-->JNDI</x>" gives "" rather than "JNDI".
        for (kid = elem.getFirstChild(); kid != null; kid = kid.getNextSibling()) {

            if (kid.getNodeType() == Node.TEXT_NODE) {

                // For "<connection-type> JNDI </connection-type>" the single text child " JNDI "
                // trims to "JNDI".
                return kid.getNodeValue().trim();
            }
        }

        return null;
    }
    

}
