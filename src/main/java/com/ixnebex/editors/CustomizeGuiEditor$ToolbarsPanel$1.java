package com.ixnebex.editors;

import java.awt.Component;

import rma.swing.RmaJTable;

/**
 * The tool-bar table of the Customize dialog's tool bars tab.
 */
class CustomizeGuiEditor$ToolbarsPanel$1 extends RmaJTable
{
  final CustomizeGuiEditor$ToolbarsPanel panel;

  CustomizeGuiEditor$ToolbarsPanel$1(CustomizeGuiEditor$ToolbarsPanel panel, Component owner, String[] columnNames)
  {
    super(owner, columnNames);
    this.panel = panel;
  }
}
