package com.ixnebex.factories;

import com.ixnebex.client.AppConfigLoader;
import com.ixnebex.client.XmlAppConfigLoader;

/**
 * a factory for the loader of the app configuration file. By default returns an XML loader.
 * 
 */
public class AppConfigFactory {
	/** default configFileLoader */
	private static AppConfigLoader configFileLoader;

	/** do not allow created class to be created */
	private AppConfigFactory() {}


	/**
	 * get the loader to use for the config file
	 * 
	 * @return the configured AppConfigLoader, or a new XmlAppConfigLoader if none is set
	 */
	public static AppConfigLoader getConfigFileLoader() {
		if (configFileLoader == null) {
			// A new loader is built on each call while none is set, so callers do not share an
			// instance.
			return new XmlAppConfigLoader();
		}
		return configFileLoader;
	}

}
