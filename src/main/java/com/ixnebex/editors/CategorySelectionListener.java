/*
 * When the category selection settles, the commands list either fills with the chosen category's
 * commands or switches to the panel's empty model. The remove button is disabled in both cases.
 */
package com.ixnebex.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A category chosen: its commands are listed, none selected yet.
 */
class CategorySelectionListener implements ListSelectionListener
{
  final CustomizeGuiEditor.CommandsPanel panel;

  CategorySelectionListener(CustomizeGuiEditor.CommandsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void valueChanged(ListSelectionEvent e)
  {
    // Changes still in progress are skipped, so the commands list rebuilds once per completed
    // selection.
    if (e.getValueIsAdjusting())
      return;
    Object selected = CustomizeGuiEditor.CommandsPanel.categoriesListOf(panel).getSelectedValue();
    // A null selection, or any item that is not a CategoryItem, shows the empty model instead.
    if (selected instanceof CategoryItem)
      CustomizeGuiEditor.CommandsPanel.populateCommandsOf(panel, (CategoryItem) selected);
    else
      CustomizeGuiEditor.CommandsPanel.cmdsListOf(panel).setModel(CustomizeGuiEditor.CommandsPanel.emptyModelOf(panel));
    // The new commands list has nothing selected, so there is nothing to remove until the user
    // picks a command.
    CustomizeGuiEditor.CommandsPanel.removeButtonOf(panel).setEnabled(false);
  }
}
