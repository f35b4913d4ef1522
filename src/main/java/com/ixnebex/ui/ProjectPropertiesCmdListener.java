package com.ixnebex.ui;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

/**
 * The dialog's buttons: OK saves the form and closes, Apply saves it, Cancel closes.
 */
class ProjectPropertiesCmdListener implements ButtonCmdPanelListener
{
    final ProjectPropertiesDialog dialog;

    ProjectPropertiesCmdListener(ProjectPropertiesDialog dialog)
    {
        this.dialog = dialog;
    }

    public void buttonCmdActionPerformed(ActionEvent e)
    {
        switch (e.getID())
        {
            case 8:
                if (dialog.saveForm())
                    dialog.setVisible(false);
                break;
            case 2:
                dialog.saveForm();
                break;
            case 4:
                dialog.setVisible(false);
                break;
            default:
                break;
        }
    }
}
