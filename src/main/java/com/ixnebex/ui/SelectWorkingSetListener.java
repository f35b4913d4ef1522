/*
 * Forwards each action event to the container node's select-working-set action; the event's own
 * details are never read.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectWorkingSetListener implements ActionListener
{
    final WorkingSetContainerNode node;

    SelectWorkingSetListener(WorkingSetContainerNode node)
    {
        this.node = node;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        node.selectWorkingSetAction() ;
    }
}
