/*
 * Shows every entry of ConfigurationStore as a row of name, value type and value in a table that
 * cannot be edited, above a panel with a close button. The constructor builds the controls,
 * attaches the close listener and loads the rows, then packs the dialog and centres it on its
 * owner.
 */
package com.ixnebex.editors;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Iterator;
import java.util.Vector;

import com.ixnebex.client.ConfigurationStore;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;

public class ConfigurationManagerEditor extends RmaJDialog {
    private RmaJTable _configTable;
    private ButtonCmdPanel _cmdPanel;
    
    public ConfigurationManagerEditor(Frame f) {
        super(f, false);
        
        // Controls must exist before addListeners, which uses _cmdPanel; pack runs last so it
        // sizes the dialog around the finished content.
        buildControls();
        addListeners();
        loadConfigurations();
        
        pack();
        setLocationRelativeTo(getParent());
    }

    protected void buildControls() {
        
        setTitle("Configuration Viewer");
        
        getContentPane().setLayout(
                new GridBagLayout());
        
        String[] headers = new String[] {"Name", "Type", "Value"};
        // Returning false for every cell makes the whole table read-only.
        _configTable = new RmaJTable(this, headers) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // The widths follow the header order: Name, Type, Value.
        _configTable.setColumnWidths(new int[] {188, 76, 188});
        
        GridBagConstraints gbConst = new GridBagConstraints();
        gbConst.gridx = GridBagConstraints.RELATIVE;
        gbConst.gridy = GridBagConstraints.RELATIVE;
        // REMAINDER puts each component on its own row; the table's weighty of 1.0 gives it all
        // extra height, while the button panel's 0 keeps it at its natural height.
        gbConst.gridwidth = GridBagConstraints.REMAINDER;
        gbConst.weightx = 1.0;
        gbConst.weighty = 1.0;
        gbConst.anchor = GridBagConstraints.NORTHWEST;
        gbConst.fill = GridBagConstraints.BOTH;
        gbConst.insets = RmaInsets.INSETS5505;

        getContentPane().add(_configTable.getScrollPane(), gbConst);
        
        _cmdPanel = new ButtonCmdPanel(ButtonCmdPanel.CLOSE_BUTTON_ID);
        gbConst = new GridBagConstraints();
        gbConst.gridx = GridBagConstraints.RELATIVE;
        gbConst.gridy = GridBagConstraints.RELATIVE;
        gbConst.gridwidth = GridBagConstraints.REMAINDER;
        gbConst.weightx = 1.0;
        gbConst.weighty = 0;
        gbConst.anchor = GridBagConstraints.SOUTHWEST;
        gbConst.fill = GridBagConstraints.HORIZONTAL;
        gbConst.insets = RmaInsets.INSETS5555;

        getContentPane().add(_cmdPanel, gbConst);
    }
    
    protected void addListeners() {
        _cmdPanel.addCmdPanelListener(new ConfigurationEditorCloseListener(this));
    }
    
    private void loadConfigurations() {
        // Clearing first means a repeated load replaces the rows rather than appending duplicates.
        _configTable.deleteCells();
        Iterator keys = ConfigurationStore.keyNames().iterator();
        while (keys.hasNext()) {
            Vector data = new Vector(3);
            Object key = keys.next();
            // Keys are cast to String, so a key of any other type throws ClassCastException.
            Object value = ConfigurationStore.get((String) key);
            data.add(key);
            data.add(valueTypeName(value));
            data.add(value);
            _configTable.appendRow(data);
        }
    }
    
    /**
     * Only String, Boolean, Integer and Double get a name; any other type, or a null value, gives
     * null.
     */
    private String valueTypeName(Object value) {
        if (value instanceof String) {
            return "String";
        }
        else if (value instanceof Boolean) {
            return "Boolean";
        }
        else if (value instanceof Integer) {
            return "Integer";
        }
        else if (value instanceof Double) {
            return "Double";
        }
        return null;
    }
}
