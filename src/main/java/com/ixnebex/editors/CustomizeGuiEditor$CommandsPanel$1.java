package com.ixnebex.editors;

import rma.swing.RmaJList;

/**
 * The categories list of the Customize dialog's commands tab.
 */
class CustomizeGuiEditor$CommandsPanel$1 extends RmaJList
{
  final CustomizeGuiEditor$CommandsPanel panel;

  CustomizeGuiEditor$CommandsPanel$1(CustomizeGuiEditor$CommandsPanel panel)
  {
    this.panel = panel;
  }
}
