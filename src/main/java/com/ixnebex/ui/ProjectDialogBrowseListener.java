/*
 * Hands each action event to the project dialog's browseAction, so the browse behavior lives
 * entirely in ProjectDialog.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectDialogBrowseListener implements ActionListener {
	ProjectDialogBrowseListener(ProjectDialog dialogIn) {
		super();

		dialog = dialogIn;
	}
	
	public void actionPerformed(ActionEvent actionEvent) {
		dialog.browseAction();
	}
	
	final ProjectDialog dialog;
}
