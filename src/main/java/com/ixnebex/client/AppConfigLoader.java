/*
 * Browser calls load with the configuration's root; BrowserFrame then asks for the menu element.
 */
package com.ixnebex.client;

import org.jdom.Element;

/**
 * Reads the application configuration: settings, registries and, optionally, the menus.
 */
public interface AppConfigLoader
{
	void load(Element configElem);

	/** The MenuConfiguration element the configuration held, or null. */
	Element getMenuConfigurationElement();
}
