/*
 * Refills the threads panel from the browser frame's current project on each action event, so the
 * panel's contents are rebuilt at the moment of the click.
 */
package com.ixnebex.ui;

import com.ixnebex.client.Browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Threads properties panel refresh listener.
 */
class ThreadsRefreshListener implements ActionListener
{
    final ThreadsPropertiesPanel panel;

    ThreadsRefreshListener(ThreadsPropertiesPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        panel.fillPanel(Browser.getBrowserFrame().getCurrentProject());
    }
}
