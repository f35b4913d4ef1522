/*
 * Sends each focus-lost event to SplashWindow.handleFocusLost with the stored window and ignores
 * the event's contents.
 */
package com.ixnebex.client;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SplashFocusLostListener extends FocusAdapter
{

  SplashWindow window;

  SplashFocusLostListener( SplashWindow window )
  {
    super();
    this.window = window;
  }

  public void focusLost( FocusEvent e )
  {
    SplashWindow.handleFocusLost( window );
  }
}
