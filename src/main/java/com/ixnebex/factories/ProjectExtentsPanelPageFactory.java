/*
 * Supplies project-extents property pages: each createPropertyPage call builds a new
 * ProjectExtentsPanel bound to the given command manager and returns it as the page.
 */
package com.ixnebex.factories;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.ui.ProjectExtentsPanel;

/**
 * ProjectExtentsPanelPageFactory
 * 
 */


public class ProjectExtentsPanelPageFactory implements PropertyPageFactory {

	public ProjectExtentsPanelPageFactory() {
	}
	
	/**
	 * createPropertyPage
	 * returns the ProjectExtentsPanel
	 */
	public PropertiesPage createPropertyPage(CommandManager commandManager)
	{
		ProjectExtentsPanel panel = new ProjectExtentsPanel(commandManager);
		
		return panel;
	}
}
