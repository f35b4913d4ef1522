package com.ixnebex.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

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
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( 32 );
          break;

        case 1:
        case 5:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( 16 );
          break;

        case 2:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( 64 );
          break;
        case 3:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( 8 );
          break;
        case 6:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( 1024 );
          break;
        case 7:
          CheckBoxObjectChooser.getButtonPanel( chooser ).doButtonClick( 2048 );
          break;
        default:
          break;
      }
    }
    else if( row == -1 )
      chooser._idTable.clearSelection();
  }

}
