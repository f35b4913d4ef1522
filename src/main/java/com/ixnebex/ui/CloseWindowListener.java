package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 	Listener that closes the window
 *
 */
class CloseWindowListener implements ActionListener
{
    final ToolTipPlotWindow window;

    CloseWindowListener(ToolTipPlotWindow window)
    {
        this.window = window;
    }

    /**
     * Closes the window
     *
     * @param e
     */
    public void actionPerformed(ActionEvent e)
    {
        // Hands over to closeWindow rather than just hiding, unlike HideWindowListener.
        window.closeWindow();
    }
}
