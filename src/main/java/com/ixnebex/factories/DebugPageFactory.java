package com.ixnebex.factories;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.ui.DebugPanel;

/**
 * Create the DebugPanel for RmaPropertyPages
 * 
 */
public class DebugPageFactory implements PropertyPageFactory {
	/**
	 * DSS debug mode is switched on when the factory is constructed, before any page is created.
	 */
	public DebugPageFactory() {
		// put the DebugPanel in DSS mode
		DebugPanel.setDssDebug();
	}

	public PropertiesPage createPropertyPage(CommandManager cmdMgr) {
		return new DebugPanel(cmdMgr);
	}
}
