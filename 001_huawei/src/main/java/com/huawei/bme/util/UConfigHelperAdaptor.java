/*
 * Serves ConfigHelper requests from UConfigHelper's default configuration for a policy ID.
 * Document requests wrap the caller's change listener in a FileListenerAdaptor and go through
 * getDefaultDocumentConfiguration. Property requests return a new UConfigurationAdaptor. File and
 * folder name arguments are not passed on, so only the policy ID selects the configuration.
 */
package com.huawei.bme.util;

import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.dopra.util.CommonUtilityException;
import com.huawei.dopra.util.ConfigFileChangeListener;
import com.huawei.dopra.util.ConfigHelper;
import com.huawei.dopra.util.ConfigProperties;

import org.w3c.dom.Document;

public class UConfigHelperAdaptor implements ConfigHelper{

	public Document getDocumentConfiguration(String adoipapPolicyId,
			String adoipConfigPropertyFile,
			ConfigFileChangeListener adoipListener) throws CommonUtilityException {
		
		// A one-element array carries the single listener in the array form UConfigHelper takes. A
		// null listener is still wrapped, and the wrapper then ignores changes.
		FileListenerAdaptor[] listener = new FileListenerAdaptor[1];
		listener[0] = new FileListenerAdaptor(adoipListener);
		return getDefaultDocumentConfiguration(adoipapPolicyId,listener);
	}

	Document getDefaultDocumentConfiguration(String adoipapPolicyId,
			FileListenerAdaptor[] listener) {
		return UConfigHelper.getDefaultDocumentConfiguration(adoipapPolicyId,listener);
	}

	public Document getDocumentConfiguration(String adoipappPolicyID,
			String adoipFolderName, String adoipFileName,
			ConfigFileChangeListener adoipfileChangeListener) throws CommonUtilityException {
		
		// The file name lands in the config-file slot of the three-argument overload, which does
		// not pass it on either.
		return getDocumentConfiguration(adoipappPolicyID, adoipFileName, adoipfileChangeListener);
	}

	public ConfigProperties getPropertyConfiguration(String adoipappPolicyID,
			String adoipConfigPropertyFile) throws CommonUtilityException {
		
		return new UConfigurationAdaptor(adoipappPolicyID);
	}

	public ConfigProperties getPropertyConfiguration(String adoipappPolicyID,
			String adoipFolderName, String adoipConfigPropertyFile)
			throws CommonUtilityException {
		
		// Delegates to the two-argument form, which also ignores the file name.
		return getPropertyConfiguration(adoipappPolicyID,adoipConfigPropertyFile);
	}

	public Document getDocumentConfiguration(
			String adoipPolicyId, ConfigFileChangeListener adoipConfigFileListener)
			throws CommonUtilityException {

		FileListenerAdaptor[] adoipListeners = new FileListenerAdaptor[1];
		adoipListeners[0] = new FileListenerAdaptor(adoipConfigFileListener);
		return getDefaultDocumentConfiguration(adoipPolicyId,adoipListeners);
		
	}

	/**
	 * This API supports retrieving the property configuration based on the policy ID
	 * 
	 * @param adoipPolicyID
	 * @throws CommonUtilityException
	 */
	public ConfigProperties getPropertyConfiguration(String adoipPolicyID)
	throws CommonUtilityException {
		
		return new UConfigurationAdaptor(adoipPolicyID);
	}
}
