package com.ixnebex.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

class TcuStartDialogButtonListener implements ButtonCmdPanelListener {
	final TcuStartDialog dialog;
	TcuStartDialogButtonListener(TcuStartDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Handles the dialog's buttons: id 8 stores whether the agree radio
	 * button is selected and hides the dialog, id 4 only hides the dialog.
	 */
	public void buttonCmdActionPerformed(ActionEvent ae) {
		switch (ae.getID()) {
		case 8:
			// Records the agree radio's selection at the moment of the press, so an unselected
			// radio stores false.
			TcuStartDialog.setAcceptedTcu(dialog, TcuStartDialog.getAgreeRadio(dialog).isSelected());
			dialog.setVisible(false);
			break;
		// Id 4 closes the dialog without touching the stored flag.
		case 4:
			dialog.setVisible(false);
			break;
		}
	}
}
