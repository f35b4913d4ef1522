/*
 * Any mouse press on the splash window hides and disposes it, then clears SplashWindow's static
 * splash reference.
 */
package com.ixnebex.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 *
 * @see java.awt.event.MouseAdapter
 */
class SplashMouseAdapter extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent mouseevent) {
        splashWindow.setVisible(false);
        splashWindow.dispose();
        // Clearing the static reference after dispose means later lookups through SplashWindow no
        // longer reach the disposed window.
        SplashWindow.setSplashWindow(null);
    }

    SplashMouseAdapter(SplashWindow splashwindow) {
        super();
        splashWindow = splashwindow;
    }

    final SplashWindow splashWindow;
}
