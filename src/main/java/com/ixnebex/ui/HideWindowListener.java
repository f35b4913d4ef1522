package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that hides the window
 */
class HideWindowListener implements ActionListener
{
    final ToolTipPlotWindow window;

    HideWindowListener(ToolTipPlotWindow window)
    {
        this.window = window;
    }

    /**
     * Hides the window
     *
     * @param e
     */
    public void actionPerformed(ActionEvent e)
    {
        // Only hides. The window stays intact and can be shown again, unlike CloseWindowListener.
        window.setVisible(false);
    }
}
