/*
 * On any action, enables command-panel button 8 only while the agree radio button is selected, and
 * disables it otherwise.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TcuStartDialogCheckListener implements ActionListener
{

  TcuStartDialog dialog;

  TcuStartDialogCheckListener( TcuStartDialog dialog )
  {
    this.dialog = dialog;
  }

  public void actionPerformed( ActionEvent e )
  {
    TcuStartDialog.getCmdPanel( dialog ).getButton( 8 ).setEnabled( TcuStartDialog.getAgreeRadio( dialog ).isSelected() );
  }
}
