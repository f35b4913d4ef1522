/*
 * Routes command-panel button presses to the display-property chooser it was built with, using the
 * event ID to pick saving, hiding or both. On OK, saveForm runs before the chooser is hidden, so
 * the form is saved while the dialog is still showing.
 */
package com.ixnebex.animation.dialogs;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class ChooserButtonListener implements ButtonCmdPanelListener {
	final AbstractDisplayPropChooser chooser;
    ChooserButtonListener(AbstractDisplayPropChooser propChooser) {
        chooser = propChooser;
    }

    public void buttonCmdActionPerformed(ActionEvent event)
    {
        switch(event.getID())
        {
        // Cancel only hides, OK saves then hides, Apply saves and stays open; other IDs are ignored.
        case ButtonCmdPanel.CANCEL_BUTTON_ID:
            chooser.setVisible(false);
            break;

        case ButtonCmdPanel.OK_BUTTON_ID:
        	chooser.saveForm();
            chooser.setVisible(false);
            break;

        case ButtonCmdPanel.APPLY_BUTTON_ID:
            chooser.saveForm();
            break;
        }
        
        	
    }
}
