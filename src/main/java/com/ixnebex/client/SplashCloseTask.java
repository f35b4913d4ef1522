/*
 * Hides and disposes the shared splash window and clears the static instance. It does nothing if
 * no instance exists or if that instance is already hidden.
 */
package com.ixnebex.client;

class SplashCloseTask implements Runnable
{

  SplashDelayTask delayTask;
  SplashWindow    window;

  SplashCloseTask( SplashDelayTask delayTask, SplashWindow window )
  {
    this.delayTask = delayTask;
    this.window    = window;
  }

  public void run()
  {
    if( SplashWindow.getInstance() != null ) {

      if( SplashWindow.getInstance().isVisible() ) {
        SplashWindow.getInstance().setVisible( false );
        SplashWindow.getInstance().dispose();
        SplashWindow.setInstance( null );
      }
    }
  }
}
