/*
 * Raises the stored splash window above other windows and requests a repaint of it.
 */
package com.ixnebex.client;

class SplashRefreshTask implements Runnable
{
  SplashWindow splash;

  SplashRefreshTask( SplashWindow splash )
  {
    this.splash = splash;
  }

  public void run()
  {
    splash.toFront();
    splash.repaint();
  }
}
