/*
 * Runnable that brings the parent's schematic window to the front when it runs.
 */
package com.ixnebex.client;

class SchematicFrontRunnable implements Runnable {
    
    final SchematicLaterRunnable parent;
    
    SchematicFrontRunnable(SchematicLaterRunnable parent) {
        this.parent = parent;
    }

    

    public void run() {
        MapSchematic.getWindow(parent.schematic).toFront();
    }

    
}
