/*
 * Turns a double click on the pick-object panel into an immediate click, with zero press time, on
 * the owning dialog's default button.
 */
package com.ixnebex.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PickObjectPanelMouseListener extends MouseAdapter
{

  final NewObjectDialog.PickObjectPanel panel;

  PickObjectPanelMouseListener( NewObjectDialog.PickObjectPanel panel )
  {
    this.panel = panel;
  }

  public void mouseClicked( MouseEvent e )
  {
    if( e.getClickCount() == 2 )
      NewObjectDialog.getDefaultButton( panel.dialog ).doClick( 0 );
  }
}
