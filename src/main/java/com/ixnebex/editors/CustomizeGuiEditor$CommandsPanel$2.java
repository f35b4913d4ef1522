package com.ixnebex.editors;

import java.awt.event.MouseEvent;

import javax.swing.Action;

import rma.swing.RmaJList;

/**
 * The commands list of the Customize dialog: a command's tool tip is the one its action has.
 */
class CustomizeGuiEditor$CommandsPanel$2 extends RmaJList
{
  final CustomizeGuiEditor$CommandsPanel panel;

  CustomizeGuiEditor$CommandsPanel$2(CustomizeGuiEditor$CommandsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public String getToolTipText(MouseEvent e)
  {
    int index = locationToIndex(e.getPoint());
    Object value = index < 0 ? null : getModel().getElementAt(index);
    return value instanceof Action ? (String) ((Action) value).getValue(Action.SHORT_DESCRIPTION) : null;
  }
}
