/*
 * Forwards each action event to MapsDialog.alwaysOnTopAction and does not look at the event's
 * contents.
 */
package com.ixnebex.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MapsDialogAlwaysOnTopListener implements ActionListener {

	final MapsDialog dialog;

	MapsDialogAlwaysOnTopListener(MapsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.alwaysOnTopAction();
	}

}
