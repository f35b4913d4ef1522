/*
 * Routes the Finish button's action to the owning NewObjectDialog's finishButtonAction, ignoring
 * the event's contents.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewObjectDialogFinishListener implements ActionListener {
	final NewObjectDialog dialog;
	NewObjectDialogFinishListener (NewObjectDialog dialog) {
		this.dialog = dialog;
	}
	public void actionPerformed (ActionEvent ae) {
	
		dialog.finishButtonAction();
	}
}
