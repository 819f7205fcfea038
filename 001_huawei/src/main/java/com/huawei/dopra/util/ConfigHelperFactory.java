package com.huawei.dopra.util;

import com.huawei.bme.util.UConfigHelperAdaptor;

/**
 * Gives the ConfigHelper for the environment: the BME configuration platform through
 * UConfigHelperAdaptor when running in BME, else FileConfigHelper over the config folder.
 */
public class ConfigHelperFactory {

	public static ConfigHelper getConfigHelper() {
		if (BasicUtils.isBmeEnvironment()) {
			return new UConfigHelperAdaptor();
		}
		return new FileConfigHelper();
	}
}
