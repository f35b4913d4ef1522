package com.ixnebex.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Remove: the selected command leaves its menu.
 */
class CustomizeGuiEditor$CommandsPanel$RemoveCommandListener implements ActionListener
{
  final CustomizeGuiEditor$CommandsPanel panel;

  CustomizeGuiEditor$CommandsPanel$RemoveCommandListener(CustomizeGuiEditor$CommandsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    panel.removeSelectedCommand();
  }
}
