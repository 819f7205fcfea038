/*
 * Exposes the database settings a connection source is built from: JDBC URL, user, password and
 * driver, a JNDI name, or a ready DataSource, plus a type string that the three constants below
 * name.
 */
package com.huawei.dopra.facilities.timer.persistence.db;

import javax.sql.DataSource;

public interface DBConnectionProvider {
    
	public final static String JNDI_PROVIDER = "JNDI";
	public final static String DBDETAILS_PROVIDER = "DBDETAILS";
	public final static String DATASOURCE_PROVIDER = "DATASOURCE";
	
	
	    
    public String getURL();
        
    public String getUserName();
    
    public String getPassword();
    
    public String getDriver();
    
    public String getJndiName();
    
    public String getConnectionProviderType();
    
    public DataSource getDataSource();

}
