/*
 * Routes the Customize dialog's command-panel clicks to its editor: OK saves the form and then
 * disposes the dialog, Cancel only disposes it, and any other button ID is ignored.
 */
package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * The Customize dialog's buttons: OK writes the menu layout and closes, Cancel closes.
 */
class CmdPanelActionListener implements ButtonCmdPanelListener
{
  final CustomizeGuiEditor editor;

  CmdPanelActionListener(CustomizeGuiEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void buttonCmdActionPerformed(ActionEvent e)
  {
    if (e.getID() == ButtonCmdPanel.OK_BUTTON_ID)
      editor.saveForm();
    // This is a second, separate check so that on OK the form is saved before the dialog goes
    // away.
    if (e.getID() == ButtonCmdPanel.OK_BUTTON_ID || e.getID() == ButtonCmdPanel.CANCEL_BUTTON_ID)
      editor.dispose();
  }
}
