/*
 * Routes the project properties dialog's button panel by event ID.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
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
            case ButtonCmdPanel.OK_BUTTON_ID:
                // The dialog stays open when saveForm reports failure, so the user can correct the
                // form.
                if (dialog.saveForm())
                    dialog.setVisible(false);
                break;
            case ButtonCmdPanel.APPLY_BUTTON_ID:
                // Apply ignores the result and leaves the dialog open either way.
                dialog.saveForm();
                break;
            case ButtonCmdPanel.CANCEL_BUTTON_ID:
                dialog.setVisible(false);
                break;
            // Other IDs are ignored.
            default:
                break;
        }
    }
}
