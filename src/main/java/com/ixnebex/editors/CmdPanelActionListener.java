package com.ixnebex.editors;

import java.awt.event.ActionEvent;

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
    if (e.getID() == 8)
      editor.saveForm();
    if (e.getID() == 8 || e.getID() == 4)
      editor.dispose();
  }
}
