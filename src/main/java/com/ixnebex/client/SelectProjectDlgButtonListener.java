package com.ixnebex.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

class SelectProjectDlgButtonListener implements ButtonCmdPanelListener {
	final ProjectLocationAccessory.SelectProjectDlg dialog;
	SelectProjectDlgButtonListener(ProjectLocationAccessory.SelectProjectDlg dialog) {
		this.dialog = dialog;
	}
	public void buttonCmdActionPerformed(ActionEvent event) {
		// ID 4 marks the dialog cancelled and hides it. ID 8 selects the project file, then hides
		// it. Any other ID leaves the dialog open.
		switch (event.getID()) {
			case 4:
				dialog._canceled = true;
				dialog.setVisible(false);
				break;
			case 8:
				dialog.selectProjectFile();
				dialog.setVisible(false);
				break;
			default:
			}
	}
}
