package com.ixnebex.ui;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

/**
 * Button listener for PropListDialog
 */
class PropListDialogButtonListener implements ButtonCmdPanelListener
{
    final SystemPropertiesPanel.PropListDialog dialog;

    PropListDialogButtonListener(SystemPropertiesPanel.PropListDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void buttonCmdActionPerformed(ActionEvent evt)
    {
        // Only event ID 256 reacts, by hiding the dialog; every other ID is ignored.
        switch (evt.getID())
        {
            case 256 :
                dialog.setVisible(false) ;
                break ;
            default :
                break ;
        }

    }
}
