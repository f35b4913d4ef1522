package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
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
      // Only Close events are handled. The dialog closes only when okToClose allows it.
      case ButtonCmdPanel.CLOSE_BUTTON_ID:
        if (dialog.okToClose())
        {
          dialog.closeWindow();
        }
      break;
    }
  }
}
