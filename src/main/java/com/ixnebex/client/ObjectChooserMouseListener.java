package com.ixnebex.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import rma.swing.ButtonCmdPanel;

class ObjectChooserMouseListener extends MouseAdapter
{
  CheckBoxObjectChooser chooser;

  ObjectChooserMouseListener( CheckBoxObjectChooser chooser )
  {
    this.chooser = chooser;
  }

  public void mouseClicked( MouseEvent evt )
  {
    int row = chooser._idTable.getSelectedRow();
    // A double-click on a selected row clicks the button for the current mode. LOAD and OPEN share
    // one button, as do SAVE and SAVEAS; unlisted modes do nothing. A click with no row selected
    // clears the selection.
    if( evt.getClickCount() == 2 && row > -1 ) {
      // perform an appropriate action for the chooser mode
      switch( CheckBoxObjectChooser.getMode( chooser ) ) {
        case CheckBoxObjectChooser.LOAD:
        case CheckBoxObjectChooser.OPEN:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( ButtonCmdPanel.OPEN_BUTTON_ID );
          break;

        case CheckBoxObjectChooser.SAVE:
        case CheckBoxObjectChooser.SAVEAS:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( ButtonCmdPanel.SAVE_BUTTON_ID );
          break;

        case CheckBoxObjectChooser.DELETE:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( ButtonCmdPanel.DELETE_BUTTON_ID );
          break;
        case CheckBoxObjectChooser.NEW:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( ButtonCmdPanel.OK_BUTTON_ID );
          break;
        case CheckBoxObjectChooser.RENAME:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( ButtonCmdPanel.RENAME_BUTTON_ID );
          break;
        case CheckBoxObjectChooser.REMOVE:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( ButtonCmdPanel.REMOVE_BUTTON_ID );
          break;
        default:
          break;
      }
    }
    else if( row == -1 )
      chooser._idTable.clearSelection();
  }

}
