/*
 * Keeps the commands panel's Remove button enabled only while the list's selected value is a
 * BrowserAction; any other value, and no selection (null), fails the instanceof test and disables
 * it.
 */
package com.ixnebex.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.ixnebex.client.BrowserAction;

/**
 * Remove is offered while a command (not a separator or submenu) is selected.
 */
class CommandSelectionListener implements ListSelectionListener
{
  final CustomizeGuiEditor.CommandsPanel panel;

  CommandSelectionListener(CustomizeGuiEditor.CommandsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void valueChanged(ListSelectionEvent e)
  {
    // The panel's list and button are reached through CommandsPanel's static accessors, given the
    // panel.
    Object selected = CustomizeGuiEditor.CommandsPanel.cmdsListOf(panel).getSelectedValue();
    CustomizeGuiEditor.CommandsPanel.removeButtonOf(panel).setEnabled(selected instanceof BrowserAction);
  }
}
