/*
 * Reacts to any property change by queuing the schematic's refresh task on the AWT event queue. It
 * queues nothing when no refresh task is set.
 */
package com.ixnebex.client;

import java.awt.EventQueue;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyRefreshListener implements PropertyChangeListener {
    
    final MapSchematic schematic;
    
    PropertyRefreshListener(MapSchematic schematic) {
        this.schematic = schematic;
    }

    

    public void propertyChange(PropertyChangeEvent e) {
        if (MapSchematic.getRefreshTask(schematic) != null)
            EventQueue.invokeLater(MapSchematic.getRefreshTask(schematic));
    }

    
}
