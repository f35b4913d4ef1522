/*
 * Runnable that resizes the map panel's viewport to the schematic's viewport size and then resets
 * the map panel's scrollbars.
 */
package com.ixnebex.client;

class ViewportResetTask implements Runnable {
    
    final MapSchematicFrameListener owner;
    
    ViewportResetTask(MapSchematicFrameListener owner) {
        this.owner = owner;
    }

    

    public void run() {
        owner.schematic.getMapPanel().viewport().setSize(owner.schematic.getViewportSize());
        owner.schematic.getMapPanel().resetScrollbars();                
    }

    
}
