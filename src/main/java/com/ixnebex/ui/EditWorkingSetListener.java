/*
 * Forwards each action event to the working-set panel's edit action; the event's own details are
 * never read.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditWorkingSetListener implements ActionListener {
    final WorkingSetPanel panel;

    EditWorkingSetListener(WorkingSetPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        panel.editWorkingSetAction() ;
    }
}
