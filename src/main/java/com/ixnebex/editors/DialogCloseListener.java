package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

class DialogCloseListener implements ButtonCmdPanelListener
{
  final ComputeSelectorDialog dialog;

  DialogCloseListener(final ComputeSelectorDialog dialog)
  {
    this.dialog = dialog;
  }

  public void buttonCmdActionPerformed(ActionEvent e)
  {
    switch (e.getID())
    {
      // Only events with ID 256 are handled. The dialog closes only when okToClose allows it.
      case 256:
        if (dialog.okToClose())
        {
          dialog.closeWindow();
        }
      break;
    }
  }
}
