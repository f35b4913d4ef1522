/*
 * Mouse listener for an object chooser's table. A double-click while a row is selected presses the
 * button panel's button that matches the chooser's mode; a click with no row selected clears the
 * table selection.
 */
package com.ixnebex.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import rma.swing.ButtonCmdPanel;

/**
 *
 * @see java.awt.event.MouseAdapter
 */
class ObjectChooserMouseAdapter extends MouseAdapter {

    final ObjectChooser objectChooser;

    @Override
    public void mouseClicked(MouseEvent mouseevent) {
        // getSelectedRow gives -1 when no row is selected, and that value blocks the double-click
        // action below.
        int i = objectChooser._idTable.getSelectedRow();
        // A double-click on a selected row works like pressing the button that goes with the
        // current mode; modes without a case do nothing.
        if (mouseevent.getClickCount() == 2 && i > -1)
        switch (ObjectChooser.getMode(objectChooser)) {
            // LOAD and OPEN fall through to the same open button. For example, a double-click in
            // OPEN mode with row 3 selected clicks OPEN_BUTTON_ID.
            case ObjectChooser.LOAD:
            case ObjectChooser.OPEN:
                ObjectChooser.getButtonPanel(objectChooser).doButtonClick(ButtonCmdPanel.OPEN_BUTTON_ID);
                break;

            // SAVE and SAVEAS both press the save button.
            case ObjectChooser.SAVE:
            case ObjectChooser.SAVEAS:
                ObjectChooser.getButtonPanel(objectChooser).doButtonClick(ButtonCmdPanel.SAVE_BUTTON_ID);
                break;

            case ObjectChooser.DELETE:
                ObjectChooser.getButtonPanel(objectChooser).doButtonClick(ButtonCmdPanel.DELETE_BUTTON_ID);
                break;

            // NEW mode is confirmed through the OK button.
            case ObjectChooser.NEW:
                ObjectChooser.getButtonPanel(objectChooser).doButtonClick(ButtonCmdPanel.OK_BUTTON_ID);
                break;

            case ObjectChooser.RENAME:
                ObjectChooser.getButtonPanel(objectChooser).doButtonClick(ButtonCmdPanel.RENAME_BUTTON_ID);
                break;

            case ObjectChooser.REMOVE:
                ObjectChooser.getButtonPanel(objectChooser).doButtonClick(ButtonCmdPanel.REMOVE_BUTTON_ID);
                break;
        }
        
        // Uses the row read before the switch, so a button action that changes the selection does
        // not affect this check.
        if (i == -1)
            objectChooser._idTable.clearSelection();
    }

    ObjectChooserMouseAdapter(ObjectChooser objectchooser) {
        super();
        objectChooser = objectchooser;
    }
}
