/*
 * Forwards each action event to the container node's no-working-set action; the event's own
 * details are never read.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoWorkingSetListener implements ActionListener
{
    final WorkingSetContainerNode node;

    NoWorkingSetListener(WorkingSetContainerNode node)
    {
        this.node = node;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        node.noWorkingSetAction() ;
    }
}
