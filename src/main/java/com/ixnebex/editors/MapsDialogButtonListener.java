package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * Maps button IDs to dialog actions; any other ID is ignored.
 */
class MapsDialogButtonListener implements ButtonCmdPanelListener {

	final MapsDialog dialog;

	MapsDialogButtonListener(MapsDialog dialog) {
		this.dialog = dialog;
	}

	public void buttonCmdActionPerformed(ActionEvent e) {
		switch (e.getID()) {
		case ButtonCmdPanel.CANCEL_BUTTON_ID:
		// Close hides the dialog the same way as cancel, without applying anything.
		case ButtonCmdPanel.CLOSE_BUTTON_ID:
			dialog.setVisible(false);
			break;

		case ButtonCmdPanel.OK_BUTTON_ID: // ok: apply, then hide
			// Apply runs first; if it throws, the dialog stays visible.
			MapsDialog.mapsPanelOf(dialog).applyAction();
			dialog.setVisible(false);
			break;
		default:
			break;
		}
	}

}
