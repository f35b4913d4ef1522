/*
 * Passes every focus-lost event to SplashWindow.handleFocusLost for the stored window; the event
 * itself is not examined.
 */
package com.ixnebex.client;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SplashFocusLostAdapter extends FocusAdapter
{

  SplashWindow window;

  SplashFocusLostAdapter( SplashWindow window )
  {
    super();
    this.window = window;
  }

  public void focusLost( FocusEvent e )
  {
    SplashWindow.handleFocusLost( window );
  }
}
