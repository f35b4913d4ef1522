/*
 * Builds a new PluginPropertyPage for the stored plugin name on each request; the no-argument
 * constructor leaves that name null.
 */
package com.ixnebex.factories;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.ui.PluginPropertyPage;

/**
 * PluginPageFactory
 * 
 */
public class PluginPageFactory implements PropertyPageFactory 
{
	private String pluginName = null;
	
	public PluginPageFactory(String name)
	{
		pluginName = name;
	}
	public PluginPageFactory()
	{
		
	}

	public PropertiesPage createPropertyPage(CommandManager cm)
	{
		return new PluginPropertyPage(cm,pluginName);
	}
}
