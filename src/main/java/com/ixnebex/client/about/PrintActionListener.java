/*
 * Forwards the button's action to the panel's printTcuAction(); the event itself is not used.
 */
package com.ixnebex.client.about;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Print button of the terms panel prints its text.
 */
class PrintActionListener implements ActionListener
{
    final AboutTcuPanel panel;

    PrintActionListener(AboutTcuPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        panel.printTcuAction();
    }
}
