/*
 * Supplies no connection details: every getter returns null apart from the type,
 * DATASOURCE_PROVIDER, and getDataSource, which builds a new DoNothingCustomDataSource on each
 * call.
 */
package com.huawei.dopra.facilities.timer.persistence.db;

import javax.sql.DataSource;

/**
 * Connection provider that supplies a do-nothing data source.
 * 
 * @see DBConnectionProvider
 */

public class DoNothingDBConnectionProvider implements DBConnectionProvider {
            
         
    public DoNothingDBConnectionProvider() {  
    }   
    
    public String getURL() {
    	return null;
    }
    
    public String getUserName() {
    	return null;
    }
    
    public String getPassword() {
    	return null;
    }
    
    public String getDriver() {
    	return null;
    }
    
    public String getJndiName() {
    	return null;
    }
    
    public String getConnectionProviderType() {
    	return DBConnectionProvider.DATASOURCE_PROVIDER;
    }
    
    public DataSource getDataSource() {

    	// Nothing is cached, so two calls return two separate instances.
    	return new DoNothingCustomDataSource();

    }
    
}
