/*
 * A Runnable that moves the caret of the panel's terms text to position 0 when it runs.
 */
package com.ixnebex.client.about;

/**
 * Shows the terms from their start once the panel is laid out.
 */
class TcuPanelLaterTask implements Runnable
{
    final AboutTcuPanel panel;

    TcuPanelLaterTask(AboutTcuPanel panel)
    {
        this.panel = panel;
    }

    public void run()
    {
        AboutTcuPanel.getTcuText(panel).setCaretPosition(0);
    }
}
