/*
 * Closing the window from its frame counts as a cancel, and the only thing the listener does is
 * set the dialog's _canceled flag to true.
 */
package com.ixnebex.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ImportManagerDlgWindowListener extends WindowAdapter {

	final ImportManagerDlg dlg;

	ImportManagerDlgWindowListener(ImportManagerDlg dlg) {
		this.dlg = dlg;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dlg._canceled = true;
	}

}
