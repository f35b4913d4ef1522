/*
 * Routes the Cancel button's action to the owning NewObjectDialog's cancelButtonAction, ignoring
 * the event's contents.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

	class NewObjectDialogCancelListener implements ActionListener {
		final NewObjectDialog dialog;
		NewObjectDialogCancelListener (NewObjectDialog dialog) {
			this.dialog = dialog;
		}
		public void actionPerformed (ActionEvent ae) {
		
			dialog.cancelButtonAction();
		}
	}
