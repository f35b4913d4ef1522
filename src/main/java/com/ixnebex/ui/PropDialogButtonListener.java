package com.ixnebex.ui;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * Button command panel listener for properties dialog
 */
class PropDialogButtonListener implements ButtonCmdPanelListener
{
    final SystemPropertiesPanel panel;
    final SystemPropertiesPanel.PropDialog dialog;

    PropDialogButtonListener(SystemPropertiesPanel.PropDialog dialog, SystemPropertiesPanel panel)
    {
        this.dialog = dialog;
        this.panel = panel;
    }

    @Override
    public void buttonCmdActionPerformed(ActionEvent evt)
    {
        // The event ID picks the button: OK marks the dialog accepted, Cancel rejected;
        // both then hide it, and other IDs are ignored.
        switch (evt.getID())
        {
            case ButtonCmdPanel.OK_BUTTON_ID :
                // The flag is set before hiding, so it is in place once the dialog closes.
                SystemPropertiesPanel.PropDialog.setAccepted(dialog, true);
                dialog.setVisible(false) ;
                break ;

            case ButtonCmdPanel.CANCEL_BUTTON_ID :
                SystemPropertiesPanel.PropDialog.setAccepted(dialog, false);
                dialog.setVisible(false) ;
                break ;

            default :
                break ;
        }
    }
}
