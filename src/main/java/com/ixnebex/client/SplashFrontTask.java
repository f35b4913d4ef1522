/*
 * Brings the shared splash window to the front, but only if it exists and is visible.
 */
package com.ixnebex.client;

final class SplashFrontTask implements Runnable
{
  public void run()
  {
    if( SplashWindow.getInstance() != null )
      if( SplashWindow.getInstance().isVisible() )
        SplashWindow.getInstance().toFront();
  }
}
