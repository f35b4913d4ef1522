/*
 * Forwards each action event to the working-set panel's delete action; the event's own details are
 * never read.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteWorkingSetListener implements ActionListener
{
    final WorkingSetPanel panel;

    DeleteWorkingSetListener(WorkingSetPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        panel.deleteWorkingSetAction() ;
    }
}
