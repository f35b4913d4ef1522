/*
 * Refilters the open-file dialog's list whenever an action fires, passing the work to
 * OpenFileInProjectDialog.filterList.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenFileFilterListener implements ActionListener {
	OpenFileFilterListener(OpenFileInProjectDialog dialogIn) {
		super();
		dialog = dialogIn;
	}
	
    /** filter the file list */
    public void actionPerformed(ActionEvent e) {
		dialog.filterList();
    }
	
	final OpenFileInProjectDialog dialog;
}
