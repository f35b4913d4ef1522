package com.ixnebex.client;

import hec.lang.NamedType;

import java.util.ArrayList;
import java.util.List;

import rma.swing.table.AbstractRmaTableModel;
import rma.swing.table.RmaTableModelInterface;
import rma.util.RMAIO;

/**
 * Table model with a check box column; the selection state is a Boolean list kept parallel to the
 * object list. Both lists must stay the same size, so every list change goes through
 * resetSelection.
 */
public class CheckBoxObjectChooserTableModel <E> extends AbstractRmaTableModel implements
        RmaTableModelInterface {
    public static final int NAME_ONLY_MODE = 1;
    public static final int NAME_DESC_MODE = 2;
    
    private List<E> _objList;
    private List<Boolean> _selectedList;
    private int _mode = NAME_DESC_MODE;
    
    public CheckBoxObjectChooserTableModel(List<E> objects) {
        this(objects, NAME_DESC_MODE);
    }
    public CheckBoxObjectChooserTableModel(List<E> objects, int mode) {
        _objList = objects;
        resetSelection();
        // Any unknown mode falls back to name plus description.
        if (mode != NAME_ONLY_MODE && mode != NAME_DESC_MODE)
            mode = NAME_DESC_MODE;
        _mode = mode;
        //The number of columns is dependent on the mode
        //Name only has a "check box" and a "name column"
        //Name with description has a "check box", "name" and "description" column
        m_columnNames = new String[_mode + 1];  // +1 for the check box
        //Check box column name
        m_columnNames[0] = "Select";
        //Name column name
        m_columnNames[1] = BrowserI18n.getI18n("ObjectChooser.NameColumn").getText();
        //The description column name (if needed)
        if (_mode == NAME_DESC_MODE)
            m_columnNames[2] = BrowserI18n.getI18n("ObjectChooser.DescriptionColumn").getText();
    }
    
    // Clears all selections, by creating a new list with size == row count set to false
    private void resetSelection() {
        int rwCnt = 0;
        if (_objList != null) rwCnt = _objList.size();
        _selectedList = new ArrayList<Boolean>(rwCnt);
        for (int ii=0; ii<rwCnt; ++ii) _selectedList.add(Boolean.FALSE);
    }
    
    public E getObjectAt(int rw) {
        if (_objList == null || rw < 0 || rw >= _objList.size())
            return null;
        else
            return _objList.get(rw);
    }
    
    /**
     * Replacing the list clears every selection.
     */
    public void setObjectList(List<E> objects) {
        _objList = objects;
        resetSelection();
        fireTableDataChanged();
    }
    
    /** getColumnClass returns the data type for that column
     * @param column the desired column number to retrieve data type
     * @return a Class for the column.
     */
    public Class<?> getColumnClass(int column) {
        if (column==0) return Boolean.class;
        if (column<3) return String.class;
        return Object.class;
    }

    /** getRowCount returns the number of rows in the model
     * @return Rowcount as an integer, or a 0 if there are no rows.
     */
    public int getRowCount() {
        if (_objList != null) {
            return _objList.size();
        }
        else {
            return 0;
        }
    }

    /** getValueAt returns the requested data value for the row/column reference passed
     * @param row integer row nuber (0 based).
     * @param column integer column number (0 based).
     * @return the requested value or a null value if invalid reference passed.
     */
    public Object getValueAt(int row, int column) {
        if (_objList != null && row < _objList.size()) {
            if (column >= 3) {
                return null;
            }
            else
            {
                Object rObj = _objList.get(row);
                NamedType dataObject = null;
                if  (rObj instanceof NamedType) dataObject = (NamedType) rObj;
                // Objects that are not NamedType show their toString and an empty description. A
                // null row object yields null in every column.
                if (dataObject == null && rObj != null) {
                    switch (column) {
                        case 0: return _selectedList.get(row);
                        case 1: return rObj.toString();
                        case 2: return "";
                        default: break;
                    }
                    return null;
                } else if (dataObject == null) return null;
                if (column == 0) {
                    return _selectedList.get(row);
                } else if (column == 1) {
                    // The name column returns the NamedType itself, not a string.
                    return dataObject;
                } else if (column == 2) {
                    String desc = dataObject.getDescription();
                    // The literal text "description" is shown as blank.
                    if (!desc.equals("description")) {
                        return desc;
                    } else {
                        return "";
                    }
                }
                else {
                    return null;
                }
            }
        }
        else {
            return null;
        }
    }
    
    public void setValueAt(Object value, int row, int column) {
        if (column == 0) {
            // Replaces null with an empty string so toString is never called on null.
            if (value == null) value = "";
            boolean sel = RMAIO.parseBoolean(value.toString(), false);
            _selectedList.set(row, sel);
            fireTableCellUpdated(row, column);
        }
    }

    /** isCellEditable returns whether or not the cell is editable
     * @param row integer row nuber (0 based).
     * @param column integer column number (0 based).
     * @return true if editable,false if not.
     */
    public boolean isCellEditable(int row, int column) {
        return column == 0;
    }
    
    /**
     * Scans only from the first to the last selected row and returns indices in ascending order,
     * or an empty array when none are selected. For example, selections at 2 and 5 use a 4-slot
     * buffer and return [2, 5].
     */
    public int[] getSelectedRows() {
        int fel = firstSelectedRow();
        int lel = lastSelectedRow();
        if (fel == -1 || lel == -1)
            return new int[0];
        int[] all = new int[1 + (lel - fel)];
        int cnt = 0;
        for (int ii=fel; ii<=lel; ++ii) {
            if (isRowSelected(ii)) all[cnt++] = ii;
        }
        int[] ret = new int[cnt];
        System.arraycopy(all, 0, ret, 0, cnt);
        return ret;
    }
    
    private boolean isRowSelected(int row) {
        return _selectedList.get(row);
    }
    
    private int lastSelectedRow() {
        for (int ii=getRowCount()-1; ii >=0; --ii) {
            if (_selectedList.get(ii))
                return ii;
        }
        return -1;
    }
    
    private int firstSelectedRow() {
        for (int ii=0; ii<getRowCount(); ++ii) {
            if (_selectedList.get(ii))
                return ii;
        }
        return -1;
    }
}
