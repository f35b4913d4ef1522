/*
 * Runnable that, when run, queues a further event-queue task to bring the schematic's window to
 * the front, after any events already queued.
 */
package com.ixnebex.client;

import java.awt.EventQueue;

class SchematicLaterRunnable implements Runnable {
    
    final MapSchematic schematic;
    
    SchematicLaterRunnable(MapSchematic schematic) {
        this.schematic = schematic;
    }

    

    public void run() {
        EventQueue.invokeLater(new SchematicFrontRunnable(this));
    }

    
}
