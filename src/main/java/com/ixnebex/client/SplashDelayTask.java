/*
 * Sleeps for the given number of milliseconds on the calling thread. It then runs a
 * SplashCloseTask on the event dispatch thread and blocks until that task finishes.
 */
package com.ixnebex.client;

import javax.swing.SwingUtilities;

class SplashDelayTask implements Runnable
{

  final SplashWindow splash;
  private long delay;
  private Runnable closeTask;

  SplashDelayTask( SplashWindow splash, long delay )
  {
    this.splash = splash;
    this.delay = delay;
    closeTask = new SplashCloseTask( this, splash );
  }

  public void run()
  {
    try {
      Thread.sleep( delay );
      // remove the splash on the event dispatch thread
      SwingUtilities.invokeAndWait( closeTask );
    }
    catch( Exception e ) {
        // An interrupted sleep skips the close entirely; the exception is only printed.
        e.printStackTrace();
    }
  }
}
