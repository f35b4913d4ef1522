package com.ixnebex.ui;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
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
        // Only Close reacts, by hiding the dialog; every other ID is ignored.
        switch (evt.getID())
        {
            case ButtonCmdPanel.CLOSE_BUTTON_ID :
                dialog.setVisible(false) ;
                break ;
            default :
                break ;
        }

    }
}
