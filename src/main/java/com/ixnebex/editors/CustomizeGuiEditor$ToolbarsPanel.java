package com.ixnebex.editors;

import com.ixnebex.client.BrowserI18n;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

import rma.swing.RmaInsets;
import rma.swing.RmaJTable;

/**
 * Lists the frame's toolbar groups in a two-column table: a checkbox column and a text column.
 */
class CustomizeGuiEditor$ToolbarsPanel extends JPanel {
  private RmaJTable _toolbarTable;
  private JButton _newButton;
  private JButton _removeButton;
  private CustomizeGuiEditor$ToolbarTableModel _tableModel;
    final CustomizeGuiEditor editor;

  CustomizeGuiEditor$ToolbarsPanel(CustomizeGuiEditor editor) {
    super(new GridBagLayout());
    this.editor = editor;
    this.buildControls();
  }

  protected void buildControls() {
    String[] columnNames = new String[]{BrowserI18n.getI18n("GuiEditor.ToolbarsPanel.TableColumn1").getText(), BrowserI18n.getI18n("GuiEditor.ToolbarsPanel.TableColumn2").getText()};
    this._tableModel = new CustomizeGuiEditor$ToolbarTableModel(this.editor, columnNames);
    this._toolbarTable = new CustomizeGuiEditor$ToolbarsPanel$1(this, this, columnNames);
    this._toolbarTable.setModel(this._tableModel);
    // Widths 90 and 300 go to the checkbox column and the text column, respectively.
    this._toolbarTable.setColumnWidths(new int[]{90, 300});
    this._toolbarTable.setAddRemoveEnabled(false);
    // Column 0 is edited with a checkbox.
    this._toolbarTable.setCheckBoxCellEditor(0);
    this._toolbarTable.setShowGrid(false);
    // Gives column 1 the normal table background.
    this._toolbarTable.setColumnBackground(1, UIManager.getColor("Table.background"));
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridheight = 1;
    constraints.gridwidth = 1;
    constraints.anchor = 18;
    constraints.fill = 1;
    constraints.weightx = 1.0D;
    constraints.weighty = 1.0D;
    // No right inset here, because the button panel to the right adds its own 5-pixel left inset.
    constraints.insets = RmaInsets.insets(5, 5, 5, 0);
    this.add(this._toolbarTable.getScrollPane(), constraints);
    JPanel buttonPanel = new JPanel(new GridBagLayout());
    constraints.gridx = 1;
    constraints.weightx = 0.0D;
    constraints.weighty = 0.0D;
    constraints.fill = 0;
    constraints.insets = RmaInsets.insets(5, 5, 5, 5);
    this.add(buttonPanel, constraints);
    this._newButton = BrowserI18n.getI18n("GuiEditor.ToolbarsPanel.NewButton").createJButton();
    // Reuses the outer constraints for the inner grid; gridy is still 0, so New sits on row 0 and
    // Remove on row 1.
    constraints.gridx = 0;
    constraints.weightx = 0.0D;
    constraints.weighty = 0.0D;
    constraints.fill = 0;
    constraints.insets = RmaInsets.insets(5, 5, 5, 5);
    buttonPanel.add(this._newButton, constraints);
    this._removeButton = BrowserI18n.getI18n("GuiEditor.ToolbarsPanel.RemoveButton").createJButton();
    constraints.gridy = 1;
    buttonPanel.add(this._removeButton, constraints);
  }

  String getTabTitle() {
    return BrowserI18n.getI18n("GuiEditor.ToolbarsPanel.Name").getText();
  }

  void populateToolbars() {
    // Clears existing rows first, so repeated calls do not duplicate toolbars.
    this._toolbarTable.deleteCells();
    List toolBarGroups = CustomizeGuiEditor.browserFrameOf(this.editor).getToolBar().getToolBarPanels();

    for(int i = 0; i < toolBarGroups.size(); ++i) {
      // A row per group's panel, in the toolbar's group order.
      this._tableModel.addToolbar((JPanel)toolBarGroups.get(i));
    }

  }
}
