package com.ixnebex.animation.dialogs;

import java.awt.event.ActionEvent;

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
        // ID 4 only hides, 8 saves then hides, 2 saves and stays open; other IDs are ignored.
        case 4:
            chooser.setVisible(false);
            break;

        case 8:
        	chooser.saveForm();
            chooser.setVisible(false);
            break;

        case 2:
            chooser.saveForm();
            break;
        }
        
        	
    }
}
