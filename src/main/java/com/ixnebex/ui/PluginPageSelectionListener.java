package com.ixnebex.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** fires when the list selection changes */
class PluginPageSelectionListener implements ListSelectionListener {
	/**
	 * Updates the start button state on every list selection change.
	 */
	PluginPageSelectionListener(PluginPropertyPage pageIn) {
		super();
		page = pageIn;
	}
	
	/** set the button enabled state */
	public void valueChanged(ListSelectionEvent listEvent) {
		page.setStartButtonEnabledState();
	}
	
	final PluginPropertyPage page;
}
