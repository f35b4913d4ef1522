/*
 * Forwards only double clicks to ManagerInfoDialog.handleDoubleClick, with the stored dialog and
 * the event; single clicks are ignored.
 */
package com.ixnebex.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ManagerInfoMouseListener extends MouseAdapter
{
  final ManagerInfoDialog dialog;

  ManagerInfoMouseListener( ManagerInfoDialog dialog )
  {
    this.dialog = dialog;
  }

  public void mouseClicked( MouseEvent e )
  {
    if( e.getClickCount() == 2 )
      ManagerInfoDialog.handleDoubleClick( dialog, e );
  }
}
