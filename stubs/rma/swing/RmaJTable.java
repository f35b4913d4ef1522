// Stand-in for the maker's rma.swing.RmaJTable (not served by any registry): a JTable over a
// row model of its named columns, with typed column editors, row calls, its own scroll pane,
// and hooks that subclasses override. Edits mark the dialog modified.
package rma.swing;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class RmaJTable extends javax.swing.JTable {

    private static final Color DISABLED_BACKGROUND = new Color(238, 238, 238);

    private final Map<Integer, Class<?>> _columnClasses = new HashMap<>();
    private final Set<Integer> _disabledColumns = new HashSet<>();
    private final Map<Integer, Color> _columnBackgrounds = new HashMap<>();
    private final Map<Integer, Color> _rowForegrounds = new HashMap<>();
    private JScrollPane _scrollPane;

    public RmaJTable() {
        this(null, new String[0]);
    }

    public RmaJTable(Component owner, String[] columnNames) {
        super();
        setModel(new DefaultTableModel(columnNames, 0) {
            @Override
            public Class<?> getColumnClass(int column) {
                Class<?> c = _columnClasses.get(column);
                return c != null ? c : Object.class;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return !_disabledColumns.contains(column);
            }
        });
        getModel().addTableModelListener(e -> RmaJDialog.markModified(this));
        addPropertyChangeListener(e -> prePropertyChangeImpl(e.getSource(), e));
    }

    public JScrollPane getScrollPane() {
        if (_scrollPane == null) {
            _scrollPane = new JScrollPane(this);
        }
        return _scrollPane;
    }

    private DefaultTableModel rows() {
        return (DefaultTableModel) getModel();
    }

    public void appendRow(Vector<?> row) {
        rows().addRow(row);
    }

    public void deleteRow(int row) {
        rows().removeRow(row);
    }

    /** Removes every row. */
    public void deleteCells() {
        commitEdit(false);
        rows().setRowCount(0);
    }

    public void setNumRows(int rows) {
        rows().setRowCount(rows);
    }

    /** Ends an edit in progress, keeping its value, or dropping it where save is false. */
    public void commitEdit(boolean save) {
        TableCellEditor editor = getCellEditor();
        if (editor != null) {
            if (save) {
                editor.stopCellEditing();
            } else {
                editor.cancelCellEditing();
            }
        }
    }

    /** Shows and edits the column as check boxes; returns the editor's check box. */
    public JCheckBox setCheckBoxCellEditor(int column) {
        _columnClasses.put(column, Boolean.class);
        JCheckBox box = new JCheckBox();
        box.setHorizontalAlignment(JCheckBox.CENTER);
        DefaultCellEditor editor = new DefaultCellEditor(box);
        // stores a click's value as the box changes, before the box's action listeners run
        box.addItemListener(e -> {
            if (getCellEditor() == editor) {
                editor.stopCellEditing();
            }
        });
        if (column < getColumnModel().getColumnCount()) {
            getColumnModel().getColumn(column).setCellEditor(editor);
        }
        return box;
    }

    public void setDoubleCellEditor(int column) {
        _columnClasses.put(column, Double.class);
    }

    /** Edits the column with a combo box of the items; the column shows them as they are, not as check boxes. */
    public void setComboBoxEditor(int column, Vector<?> items) {
        _columnClasses.remove(column);
        getColumnModel().getColumn(column).setCellEditor(new DefaultCellEditor(new JComboBox<>(items)));
    }

    public void setColumnWidths(int[] widths) {
        for (int i = 0; i < widths.length && i < getColumnCount(); i++) {
            getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
        }
    }

    public void setColumnBackground(int column, Color color) {
        _columnBackgrounds.put(column, color);
        repaint();
    }

    public void setColumnEnabled(boolean enabled, int column) {
        if (enabled) {
            _disabledColumns.remove(column);
        } else {
            _disabledColumns.add(column);
        }
        repaint();
    }

    public void setRowForeground(int row, Color color) {
        _rowForegrounds.put(row, color);
        repaint();
    }

    public void setAddRemoveEnabled(boolean enabled) {
    }

    public void setPopupMenuEnabled(boolean enabled) {
    }

    /** The background of an enabled cell: its column's where one is set. */
    public Color getCellBackground(int row, int column) {
        Color background = _columnBackgrounds.get(column);
        return background != null ? background : getBackground();
    }

    public Color getDisabledBackground(int row, int column) {
        return DISABLED_BACKGROUND;
    }

    public boolean getColumnEnabled(int column) {
        return !_disabledColumns.contains(column);
    }

    public void setCell(Object value, int row, int column) {
        setValueAt(value, row, column);
    }

    /** Widens each column to its widest cell or header, plus margin. */
    public void adjustAllColumnsWidthToFitData(int margin) {
        for (int c = 0; c < getColumnCount(); c++) {
            TableColumn column = getColumnModel().getColumn(c);
            TableCellRenderer header = getTableHeader() != null ? getTableHeader().getDefaultRenderer() : new DefaultTableCellRenderer();
            int width = header.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, -1, c).getPreferredSize().width;
            for (int r = 0; r < getRowCount(); r++) {
                Component cell = prepareRenderer(getCellRenderer(r, c), r, c);
                width = Math.max(width, cell.getPreferredSize().width);
            }
            column.setPreferredWidth(width + margin);
        }
    }

    public void updateSelection(int row, int column, boolean toggle, boolean extend) {
        changeSelection(row, column, toggle, extend);
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        if (!isCellSelected(row, column)) {
            c.setBackground(getColumnEnabled(column) ? getCellBackground(row, column) : getDisabledBackground(row, column));
            Color foreground = _rowForegrounds.get(row);
            c.setForeground(foreground != null ? foreground : getForeground());
        }
        return c;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        super.valueChanged(e);
        listSelectionChangedImpl(e.getSource(), e);
    }

    @Override
    public void columnMoved(TableColumnModelEvent e) {
        super.columnMoved(e);
        valueChangedImpl(e.getSource(), e);
    }

    /** Called when the row selection changes. */
    protected void listSelectionChangedImpl(Object selectionModel, ListSelectionEvent e) {
    }

    /** Called when a column is moved. */
    protected void valueChangedImpl(Object columnModel, TableColumnModelEvent e) {
    }

    /** Called when a property of the table changes. */
    protected void prePropertyChangeImpl(Object source, PropertyChangeEvent e) {
    }
}
