/*
 * Listener for the reopen-list dialog's buttons. Only Close acts, and it disposes the dialog so it
 * is released rather than hidden; any other button ID is ignored.
 */
package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * The Close button of the reopen-list dialog closes it.
 */
class ReloadDlgCmdListener implements ButtonCmdPanelListener
{
    final EditReloadProjectMenuDlg dialog;

    ReloadDlgCmdListener(EditReloadProjectMenuDlg dialog)
    {
        this.dialog = dialog;
    }

    public void buttonCmdActionPerformed(ActionEvent e)
    {
        if (e.getID() == ButtonCmdPanel.CLOSE_BUTTON_ID)
            dialog.dispose();
    }
}
