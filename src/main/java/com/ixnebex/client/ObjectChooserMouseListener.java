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
    // A double-click on a selected row clicks the button for the current mode. Modes 0 and 4 share
    // one button, as do 1 and 5; unlisted modes do nothing. A click with no row selected clears
    // the selection.
    if( evt.getClickCount() == 2 && row > -1 ) {
      // perform an appropriate action for the chooser mode
      switch( CheckBoxObjectChooser.getMode( chooser ) ) {
        case 0:
        case 4:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( ButtonCmdPanel.OPEN_BUTTON_ID );
          break;

        case 1:
        case 5:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( ButtonCmdPanel.SAVE_BUTTON_ID );
          break;

        case 2:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( ButtonCmdPanel.DELETE_BUTTON_ID );
          break;
        case 3:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( ButtonCmdPanel.OK_BUTTON_ID );
          break;
        case 6:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( ButtonCmdPanel.RENAME_BUTTON_ID );
          break;
        case 7:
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
