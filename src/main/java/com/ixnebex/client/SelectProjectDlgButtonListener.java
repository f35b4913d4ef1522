package com.ixnebex.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class SelectProjectDlgButtonListener implements ButtonCmdPanelListener {
	final ProjectLocationAccessory.SelectProjectDlg dialog;
	SelectProjectDlgButtonListener(ProjectLocationAccessory.SelectProjectDlg dialog) {
		this.dialog = dialog;
	}
	public void buttonCmdActionPerformed(ActionEvent event) {
		// Cancel marks the dialog cancelled and hides it. OK selects the project file, then hides
		// it. Any other ID leaves the dialog open.
		switch (event.getID()) {
			case ButtonCmdPanel.CANCEL_BUTTON_ID:
				dialog._canceled = true;
				dialog.setVisible(false);
				break;
			case ButtonCmdPanel.OK_BUTTON_ID:
				dialog.selectProjectFile();
				dialog.setVisible(false);
				break;
			default:
			}
	}
}
