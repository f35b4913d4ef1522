/*
 * Handles Cancel and OK for the dialog, setting its _canceled flag before hiding it so the flag
 * already holds the outcome once the dialog is hidden.
 */
package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class MinMaxDialogButtonListener implements ButtonCmdPanelListener {

	final MinMaxDialog dialog;

	MinMaxDialogButtonListener(MinMaxDialog dialog) {
		this.dialog = dialog;
	}

	public void buttonCmdActionPerformed(ActionEvent e) {
		switch (e.getID()) {
		case ButtonCmdPanel.CANCEL_BUTTON_ID:
			dialog._canceled = true;
			dialog.setVisible(false);
			break;
		case ButtonCmdPanel.OK_BUTTON_ID:
			// OK does not check any result from saveForm; it always clears _canceled and then
			// hides the dialog.
			dialog.saveForm();
			dialog._canceled = false;
			dialog.setVisible(false);
			break;
		default:
			break;
		}
	}

}
