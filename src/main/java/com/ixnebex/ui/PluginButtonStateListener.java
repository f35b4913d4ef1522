package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** action listener that updates the start button state */
class PluginButtonStateListener implements ActionListener {
	/**
	 * Updates the start button state on each action event.
	 */
	PluginButtonStateListener(PluginPropertyPage pageIn) {
		super();
		page = pageIn;
	}
	
    /** set the start button enabled state */
    public void actionPerformed(ActionEvent e) {
        page.setStartButtonEnabledState();
    }
	
	final PluginPropertyPage page;
}
