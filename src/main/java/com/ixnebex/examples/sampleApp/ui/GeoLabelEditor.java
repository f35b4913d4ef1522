/*
 * Internal frame that copies a geo-label manager's labels into an editable table and writes them
 * back on Apply. fillForm loads the rows and records the manager being edited. The combo box
 * switches managers by calling fillForm. Add and Delete change only the table, and applyForm
 * replaces all of the recorded manager's labels with the table's rows. Edits that were not applied
 * are dropped when the form is refilled or closed.
 */
package com.ixnebex.examples.sampleApp.ui;

import com.ixnebex.examples.sampleApp.client.SampleAppI18n;
import com.ixnebex.examples.sampleApp.model.GeoLabel;
import com.ixnebex.examples.sampleApp.model.GeoLabelManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Editor of the labels of a geo-label manager: name, description, easting and northing per row.
 * Apply puts the rows back in the manager chosen above the table.
 */
public class GeoLabelEditor extends JInternalFrame {

  private static final long serialVersionUID = 1L;

  private final JComboBox<Object> _managerCombo = new JComboBox<Object>();
  /**
   * Columns 0 and 1 hold Strings and columns 2 and 3 hold Doubles; applyForm casts each cell
   * according to this layout.
   */
  private final DefaultTableModel _model;
  private final JTable _table;
  /**
   * The manager being edited, set by fillForm; applyForm writes to it and does nothing while it is
   * null.
   */
  private GeoLabelManager _manager;

  public GeoLabelEditor() {
    super(SampleAppI18n.getI18n("GeoLabelEditor.Title").getText(), true, true, true, true);
    _model = new DefaultTableModel(new Object[] {
        SampleAppI18n.getI18n("GeoLabelEditor.NameColumn").getText(),
        SampleAppI18n.getI18n("GeoLabelEditor.DescriptionColumn").getText(),
        SampleAppI18n.getI18n("GeoLabelEditor.EastingColumn").getText(),
        SampleAppI18n.getI18n("GeoLabelEditor.NorthingColumn").getText() }, 0) {
      private static final long serialVersionUID = 1L;

      @Override
      public Class<?> getColumnClass(int column) {
        // Declaring Double makes JTable edit and render the coordinates as numbers, which is what
        // lets applyForm cast them.
        return column < 2 ? String.class : Double.class;
      }
    };
    _table = new JTable(_model);
    _managerCombo.addActionListener(e -> {
      Object selected = _managerCombo.getSelectedItem();
      // fillForm selects its manager in this combo box, which fires this listener; by then
      // _manager already equals that manager, so the identity check stops a second reload.
      if (selected instanceof GeoLabelManager && selected != _manager) {
        fillForm((GeoLabelManager) selected);
      }
    });

    JButton add = SampleAppI18n.getI18n("GeoLabelEditor.AddButton").createJButton();
    // New rows start with empty text and 0.0 coordinates, matching the column classes.
    add.addActionListener(e -> _model.addRow(new Object[] { "", "", 0.0, 0.0 }));
    JButton delete = SampleAppI18n.getI18n("GeoLabelEditor.DeleteButton").createJButton();
    delete.addActionListener(e -> {
      int[] rows = _table.getSelectedRows();
      // Removing from the highest selected row down keeps the lower indices valid: to delete rows
      // 2 and 5, row 5 goes first, so row 2 is still row 2.
      for (int i = rows.length - 1; i >= 0; i--) {
        _model.removeRow(rows[i]);
      }
    });
    JButton apply = SampleAppI18n.getI18n("GeoLabelEditor.ApplyButton").createJButton();
    apply.addActionListener(e -> applyForm());
    JButton close = SampleAppI18n.getI18n("GeoLabelEditor.CloseButton").createJButton();
    close.addActionListener(e -> dispose());

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(add);
    buttons.add(delete);
    buttons.add(apply);
    buttons.add(close);

    getContentPane().add(_managerCombo, BorderLayout.NORTH);
    JScrollPane scroll = new JScrollPane(_table);
    scroll.setPreferredSize(new Dimension(450, 200));
    getContentPane().add(scroll, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
  }

  /** The managers the user may choose among. */
  public void setSelectionList(List list) {
    // Adding the first item to the empty combo selects it, which can load that manager through the
    // listener; a later fillForm then switches to the intended manager.
    _managerCombo.removeAllItems();
    for (Object o : list) {
      _managerCombo.addItem(o);
    }
  }

  /** Shows the labels of the manager; null leaves the table empty. */
  public void fillForm(GeoLabelManager manager) {
    _manager = manager;
    // Cancelling first discards a half-typed cell, so its value is not written into the rows about
    // to be cleared.
    if (_table.isEditing()) {
      _table.getCellEditor().cancelCellEditing();
    }
    _model.setRowCount(0);
    if (manager == null) {
      return;
    }
    _managerCombo.setSelectedItem(manager);
    for (GeoLabel gl : manager.getGeoLabelList()) {
      _model.addRow(new Object[] { gl.getName(), gl.getDescription(), gl.getWorldPt().e, gl.getWorldPt().n });
    }
  }

  /** Replaces the manager's labels by the table's rows. */
  public void applyForm() {
    if (_manager == null) {
      return;
    }
    if (_table.isEditing()) {
      // Stopping the editor commits the cell being typed in, so an edit not yet confirmed with
      // Enter is still applied.
      _table.getCellEditor().stopCellEditing();
    }
    // A copy is walked, so the removals cannot disturb the iteration even if getGeoLabelList
    // returns the live list.
    for (GeoLabel gl : new java.util.ArrayList<GeoLabel>(_manager.getGeoLabelList())) {
      _manager.removeGeoLabel(gl);
    }
    for (int row = 0; row < _model.getRowCount(); row++) {
      Object e = _model.getValueAt(row, 2);
      Object n = _model.getValueAt(row, 3);
      // A null coordinate cell is read as 0.0.
      GeoLabel gl = new GeoLabel(e == null ? 0. : (Double) e, n == null ? 0. : (Double) n);
      // Names are not checked, so empty or duplicate names in the table are stored as they are.
      gl.setName((String) _model.getValueAt(row, 0));
      gl.setDescription((String) _model.getValueAt(row, 1));
      _manager.addGeoLabel(gl);
    }
  }
}
