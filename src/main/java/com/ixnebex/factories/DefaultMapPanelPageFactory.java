/*
 * Supplies a property page by building a new DefaultMapPanel on each createPropertyPage call.
 */
package com.ixnebex.factories;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.ui.DefaultMapPanel;

/**
 * Create the DefaultMapPanel for RmaPropertyPages
 * 
 */
public class DefaultMapPanelPageFactory implements PropertyPageFactory {
	public PropertiesPage createPropertyPage(CommandManager cmdMgr) {
		// The given CommandManager is passed straight to the panel's constructor.
		return new DefaultMapPanel(cmdMgr);
	}
}
