package com.ixnebex.client;

import hec.lang.NamedType;

import java.util.List;

import rma.swing.table.AbstractRmaTableModel;
import rma.swing.table.RmaTableModelInterface;

/**
 * ObjectChooserTableModel is the Table Model for the Object Chooser control.
 */

public class ObjectChooserTableModel extends AbstractRmaTableModel implements RmaTableModelInterface
{
    /** Name only mode, namedtypes shown will always be displayed as simply a name. */
    public static final int NAME_ONLY_MODE = 1;

    /** Name and description mode, namedtypes shown will be shown as a name */
    /** and a description. */
    public static final int NAME_DESC_MODE = 2;
    private List _objList;
    private int _mode = NAME_DESC_MODE;

    /**
     * Construct an object chooser table model, in NAME_DESC_MODE.
     *
     * @param objList the list of objects that will be displayed in the
     * table.
     */
    public ObjectChooserTableModel(List objList)
    {
        this(objList, NAME_DESC_MODE);
    }

    /**
     * Creates an object Chooser table model.
     *
     * @param objList List of objects to display.
     * @param mode NAME_ONLY_MODE or NAME_DESC_MODE
     */
    public ObjectChooserTableModel(List objList, int mode)
    {
        _objList = objList;

        // Any mode other than the two constants falls back to NAME_DESC_MODE.
        if(mode == NAME_ONLY_MODE || mode == NAME_DESC_MODE)
            _mode = mode;
        else
            _mode = NAME_DESC_MODE;

        // The mode constants double as column counts: NAME_ONLY_MODE gives one column and
        // NAME_DESC_MODE gives two. Changing their values changes the number of columns.
        m_columnNames = new String[_mode];
        m_columnNames[0] = BrowserI18n.getI18n("ObjectChooser.NameColumn").getText();

        if(_mode == NAME_DESC_MODE)
        {
            m_columnNames[1] = BrowserI18n.getI18n("ObjectChooser.DescriptionColumn").getText();
        }
    }

    /**
     * Returns the object at the specified row, or null if the row is out of range.
     */
    public Object getObjectAt(int rowIndex)
    {
        if(_objList != null && rowIndex < _objList.size() && rowIndex >= 0)
        {
            return _objList.get(rowIndex);
        }

        return null;
    }

    /**
     * Set the list of objects that will be in the model.
     * @param objList List of objects.
     */
    public void setObjectList(List objList)
    {
        _objList = objList;
        fireTableDataChanged();
    }

    /*
     * Returns String as all names are Strings, and all descriptions are Strings.
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class getColumnClass(int index)
    {
        // Only columns 0 and 1 report a class. Anything beyond gives null.
        if(index < 2)
            return String.class;
        else
            return null;
    }

    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount()
    {
        if(_objList != null)
            return _objList.size();
        else
            return 0;
    }

    /*
     * The objects should know their own Names and Descriptions.
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int row, int column)
    {
        Object o;
        NamedType type = null;

        // Rows past the end of the list and columns beyond 1 yield null rather than throwing.
        if(_objList == null || row >= _objList.size())
            return null;

        if(column >= 2)
            return null;

        o = _objList.get(row);

        // Plain objects show toString in column 0 and an empty description. Null entries show
        // nothing in either column.
        if(o instanceof NamedType)
            type = (NamedType)o;
        if(type == null)
        {
            if(o == null)
                return null;
            switch(column)
            {
            case 0:
                return o.toString();

            case 1:
                return "";
            }
        }
        else
        {
            // A NamedType is returned itself in column 0, so the cell renderer decides how it
            // appears.
            if(column == 0)
                return type;

            if(column == 1)
            {
                String s;
                s = type.getDescription();
                // A description that is the literal text "description" is shown as blank.
                if(s.equals("description"))
                    s = "";
                return s;
            }
        }

        return null;
    }
}
