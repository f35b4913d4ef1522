/*
 * When run, asks the stored text field to take default focus, so the request can be queued for
 * later execution.
 */
package com.ixnebex.client;

import javax.swing.JTextField;

class SplashFocusFieldTask implements Runnable
{
    SplashPanel panel;
    JTextField field;

    SplashFocusFieldTask( SplashPanel splashPanel, JTextField field )
    {
        this.panel = splashPanel;
        this.field = field;
    }

    public void run()
    {
        field.requestDefaultFocus();
    }
}
