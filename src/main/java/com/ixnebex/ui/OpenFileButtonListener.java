package com.ixnebex.ui;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

/**
 * Closes the dialog and records whether the file was chosen.
 */
class OpenFileButtonListener implements ButtonCmdPanelListener {
	OpenFileButtonListener(OpenFileInProjectDialog dialogIn) {
		super();
		dialog = dialogIn;
	}
	
    /** listener for ButtonCmdPanel event. */
    public void buttonCmdActionPerformed(ActionEvent e) {
        // ID 4 records true and ID 8 records false, and both hide the dialog; other IDs are
        // ignored.
        switch(e.getID()) {
            case 4:
				OpenFileInProjectDialog.setResult(dialog, true);
				dialog.setVisible(false);
            break;
            
            case 8:
				OpenFileInProjectDialog.setResult(dialog, false);
				dialog.setVisible(false);
            break;
        }
    }
	
	final OpenFileInProjectDialog dialog;
}
