/*
 * Runs the working-set panel's combo-changed action for combo item events, but only for
 * selections.
 */
package com.ixnebex.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class WorkingSetComboListener implements ItemListener
{
    final WorkingSetPanel panel;

    WorkingSetComboListener(WorkingSetPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent evt)
    {
        // A combo change fires a deselect for the old item and a select for the new one, so
        // skipping DESELECTED runs the action once per change.
        if (evt.getStateChange() == ItemEvent.DESELECTED)
        {
            return ;
        }

        panel.workingSetComboChangedAction() ;
    }
}
