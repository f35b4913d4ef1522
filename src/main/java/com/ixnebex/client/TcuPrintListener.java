/*
 * Forwards every action event to the dialog's printTcuAction and ignores the event's details.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TcuPrintListener implements ActionListener
{
  TcuDialog dialog;

  TcuPrintListener( TcuDialog dialog )
  {
    this.dialog = dialog;
  }

  public void actionPerformed( ActionEvent e )
  {
    dialog.printTcuAction();
  }
}
