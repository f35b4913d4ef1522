/*
 * Supplies a property page by building a new ComputeMessageColorPage on each createPropertyPage
 * call.
 */
package com.ixnebex.factories;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.ui.ComputeMessageColorPage;

/**
 * Create the ComputeMessageColorPage for RmaPropertyPages
 * 
 */
public class ComputeMessageColorPageFactory implements PropertyPageFactory {
	public PropertiesPage createPropertyPage(CommandManager cmdMgr) {
		// The given CommandManager is passed straight to the page's constructor.
		return new ComputeMessageColorPage(cmdMgr);
	}
}
