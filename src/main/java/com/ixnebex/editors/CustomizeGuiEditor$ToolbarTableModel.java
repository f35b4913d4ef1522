package com.ixnebex.editors;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import com.ixnebex.ui.ToolBarGroupBar;

/**
 * The Customize dialog's tool bars: a row per tool-bar group, whether it shows and its name;
 * ticking or clearing the first column shows or hides the group at once.
 */
class CustomizeGuiEditor$ToolbarTableModel extends DefaultTableModel
{
  final CustomizeGuiEditor editor;

  CustomizeGuiEditor$ToolbarTableModel(CustomizeGuiEditor editor, String[] columnNames)
  {
    super(columnNames, 0);
    this.editor = editor;
  }

  void addToolbar(JPanel panel)
  {
    addRow(new Object[] {panel.isVisible(), panel.getName()});
  }

  @Override
  public Class<?> getColumnClass(int column)
  {
    return column == 0 ? Boolean.class : String.class;
  }

  @Override
  public boolean isCellEditable(int row, int column)
  {
    return column == 0;
  }

  @Override
  public void setValueAt(Object value, int row, int column)
  {
    super.setValueAt(value, row, column);
    if (column == 0)
    {
      // the row's own group: the rows are the bar's groups in order, and two may share a name
      ToolBarGroupBar bar = CustomizeGuiEditor.browserFrameOf(editor).getToolBar();
      bar.setToolBarPanelVisible(bar.getToolBarPanels().get(row), Boolean.TRUE.equals(value));
    }
  }
}
