/*
 * When the splash window opens, queues a SplashFocusTask on the event thread. When it loses focus,
 * passes the window to SplashWindow.handleFocusLost.
 */
package com.ixnebex.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

/**
 *
 * @see java.awt.event.WindowAdapter
 */
class SplashWindowAdapter extends WindowAdapter {

    @Override
    public void windowOpened(WindowEvent windowevent) {
        // invokeLater runs the task only after the current open event has been handled.
        SwingUtilities.invokeLater(new SplashFocusTask(this));
    }

    @Override
    public void windowLostFocus(WindowEvent windowevent) {
        SplashWindow.handleFocusLost(window);
    }

    SplashWindowAdapter(SplashWindow splashwindow) {
        super();
        window = splashwindow;
    }

    final SplashWindow window;
}
