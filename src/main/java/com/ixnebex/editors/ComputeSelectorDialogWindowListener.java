/*
 * Sends the window-closing event to the dialog's closeWindow method, so closing from the window
 * frame runs that routine.
 */
package com.ixnebex.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ComputeSelectorDialogWindowListener extends WindowAdapter {

	final ComputeSelectorDialog dialog;

	ComputeSelectorDialogWindowListener(ComputeSelectorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.closeWindow();
	}

}
