/*
 * Runs the property page's start-plugin action whenever an action fires; all the work happens in
 * PluginPropertyPage.startPluginAction.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PluginStartListener implements ActionListener {

	PluginStartListener(PluginPropertyPage pageIn) {
		super();
		page = pageIn;
	}
	
	// start the plugin
	public void actionPerformed(ActionEvent e) {
		page.startPluginAction();
	}
	
	final PluginPropertyPage page;
}
