/*
 * Passes a closing event to the dialog's closeDialog only when the event comes from that dialog
 * itself.
 */
package com.ixnebex.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class RenameDlgWindowListener extends WindowAdapter {

	final RenameDlg dlg;

	RenameDlgWindowListener(RenameDlg dlg) {
		this.dlg = dlg;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		if (e.getSource() == dlg) {
			dlg.closeDialog(e);
		}
	}

}
