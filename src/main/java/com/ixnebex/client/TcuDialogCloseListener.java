/*
 * Hides the dialog, without disposing it, when a button command arrives with event id 256; every
 * other id is ignored.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

class TcuDialogCloseListener implements ButtonCmdPanelListener
{
  TcuDialog dialog;

  TcuDialogCloseListener( TcuDialog dialog )
  {
    this.dialog = dialog;
  }

  public void buttonCmdActionPerformed( ActionEvent e )
  {
    switch( e.getID() ) {
      case 256:
        dialog.setVisible( false );
        break;
      default:
        break;
    }
  }

}
