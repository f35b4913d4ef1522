/*
 * When run, gives default focus to the focus component of the adapter's splash window.
 */
package com.ixnebex.client;

class SplashFocusTask implements Runnable
{
  SplashWindowAdapter adapter;

  SplashFocusTask( SplashWindowAdapter adapter )
  {
    this.adapter = adapter;
  }

  public void run()
  {
    SplashWindow.getFocusComponent( adapter.window ).requestDefaultFocus();
  }
}
