/*
 * Forwards each action event to the dialog's closeDialog method and does not inspect the event
 * itself.
 */
package com.ixnebex.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MapsDialogCloseListener implements ActionListener {

	final MapsDialog dialog;

	MapsDialogCloseListener(MapsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.closeDialog();
	}

}
