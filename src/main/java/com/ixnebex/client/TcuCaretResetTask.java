/*
 * Moves the caret of the dialog's text component to the start and ignores any exception thrown
 * while doing so.
 */
package com.ixnebex.client;

class TcuCaretResetTask implements Runnable
{

  TcuDialog dialog;

  TcuCaretResetTask( TcuDialog dialog )
  {
    this.dialog = dialog;
  }

  public void run()
  {
    try {
      TcuDialog.getTcuText( dialog ).setCaretPosition( 0 );
    }
    catch( Exception e2 ) {}
  }
}
