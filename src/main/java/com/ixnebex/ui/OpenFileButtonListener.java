package com.ixnebex.ui;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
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
        // Cancel records true and OK records false, and both hide the dialog; other IDs are
        // ignored.
        switch(e.getID()) {
            case ButtonCmdPanel.CANCEL_BUTTON_ID:
				OpenFileInProjectDialog.setResult(dialog, true);
				dialog.setVisible(false);
            break;
            
            case ButtonCmdPanel.OK_BUTTON_ID:
				OpenFileInProjectDialog.setResult(dialog, false);
				dialog.setVisible(false);
            break;
        }
    }
	
	final OpenFileInProjectDialog dialog;
}
