/*
 * Cancels the open-object dialog by hiding it and then setting its _canceled flag to true.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenObjectCancelListener implements ActionListener {
	OpenObjectCancelListener(OpenObjectDialog dialogIn) {
		super();
		dialog = dialogIn;
	}
	
	/** close the dialog */
	public void actionPerformed(ActionEvent actionEvent) {
		dialog.setVisible(false);
		dialog._canceled = true;
	}
	
	final OpenObjectDialog dialog;
}
