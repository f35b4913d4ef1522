/*
 * Handles the dialog's Cancel and OK buttons and records the outcome in the dialog's _canceled
 * flag; other button IDs do nothing.
 */
package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class AskForDataColumnsDialogButtonListener implements ButtonCmdPanelListener {

	final AskForDataColumnsDialog dialog;

	AskForDataColumnsDialogButtonListener(AskForDataColumnsDialog dialog) {
		this.dialog = dialog;
	}

	public void buttonCmdActionPerformed(ActionEvent e) {
		switch (e.getID()) {
		case ButtonCmdPanel.CANCEL_BUTTON_ID:
			dialog.setVisible(false);
			dialog._canceled = true;
			break;
		case ButtonCmdPanel.OK_BUTTON_ID:
			// OK hides the dialog and clears _canceled only when saveForm returns true; on false
			// the dialog stays open and _canceled keeps its previous value.
			if (dialog.saveForm()) {
				dialog.setVisible(false);
				dialog._canceled = false;
			}
			break;
		default:
			break;
		}
	}

}
