package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

class AskForDataColumnsDialogButtonListener implements ButtonCmdPanelListener {

	final AskForDataColumnsDialog dialog;

	AskForDataColumnsDialogButtonListener(AskForDataColumnsDialog dialog) {
		this.dialog = dialog;
	}

	public void buttonCmdActionPerformed(ActionEvent e) {
		switch (e.getID()) {
		case 4: // cancel
			dialog.setVisible(false);
			dialog._canceled = true;
			break;
		case 8: // ok
			// OK closes the dialog only when saveForm accepts the form; otherwise the dialog stays
			// open and _canceled keeps its value.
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
