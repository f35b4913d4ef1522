/*
 * Forwards every action event to the schematic's detachMapAction; the event's source and command
 * are ignored.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetachMapListener implements ActionListener {
    
    final MapSchematic schematic;
    
    DetachMapListener(MapSchematic schematic) {
        this.schematic = schematic;
    }

    

    public void actionPerformed(ActionEvent e) {
        schematic.detachMapAction();
    }

    
}
