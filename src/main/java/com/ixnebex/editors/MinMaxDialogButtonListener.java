package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

/**
 * Records in _canceled whether the user canceled, and hides the dialog in either case.
 */
class MinMaxDialogButtonListener implements ButtonCmdPanelListener {

	final MinMaxDialog dialog;

	MinMaxDialogButtonListener(MinMaxDialog dialog) {
		this.dialog = dialog;
	}

	public void buttonCmdActionPerformed(ActionEvent e) {
		switch (e.getID()) {
		case 4: // cancel
			dialog._canceled = true;
			dialog.setVisible(false);
			break;
		case 8: // ok
			// If saveForm throws, _canceled keeps its previous value and the dialog stays open.
			dialog.saveForm();
			dialog._canceled = false;
			dialog.setVisible(false);
			break;
		default:
			break;
		}
	}

}
