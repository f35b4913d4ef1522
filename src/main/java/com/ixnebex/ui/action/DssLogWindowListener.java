/*
 * Saves the DSS log dialog's window size and location in the browser preferences when the user
 * closes that dialog.
 */
package com.ixnebex.ui.action;

import com.ixnebex.client.Browser;
import com.ixnebex.editors.TextEditorDialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DssLogWindowListener extends WindowAdapter {

	final DssLogAction action;
	final TextEditorDialog dialog;

	DssLogWindowListener(DssLogAction action, TextEditorDialog dialog) {
		this.action = action;
		this.dialog = dialog;
	}
	@Override
	public void windowClosing(WindowEvent e) {
		// This key must match the one DssLogAction uses to restore and save the same dialog.
		Browser.getBrowserFrame().getPreferences().saveWindowSizeLocation(dialog, "DssLogAction.DSSLog");
	}
}
