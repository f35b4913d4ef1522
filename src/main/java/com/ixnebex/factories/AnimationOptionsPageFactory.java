/*
 * Supplies a property page by building a new AnimationOptionsPanel on each createPropertyPage
 * call.
 */
package com.ixnebex.factories;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.ui.AnimationOptionsPanel;

/**
 * Create the AnimationOptionsPage for RmaPropertyPages
 * 
 */
public class AnimationOptionsPageFactory implements PropertyPageFactory {
	public PropertiesPage createPropertyPage(CommandManager cmdMgr) {
		// The panel takes no arguments, so cmdMgr is not used here.
		return new AnimationOptionsPanel();
	}
}
