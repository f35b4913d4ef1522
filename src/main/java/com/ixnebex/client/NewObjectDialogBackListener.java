/*
 * Routes the Back button's action to the owning NewObjectDialog's backButtonAction; the event's
 * contents are not used.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewObjectDialogBackListener implements ActionListener {
	final NewObjectDialog dialog;
	NewObjectDialogBackListener (NewObjectDialog dialog) {
		this.dialog = dialog;
	}
	public void actionPerformed (ActionEvent ae) {

		dialog.backButtonAction();
	}
}
