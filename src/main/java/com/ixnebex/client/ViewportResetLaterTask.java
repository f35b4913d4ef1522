/*
 * Runnable that sizes the schematic's map panel viewport to the schematic's stored viewport size,
 * then resets the panel's scrollbars.
 */
package com.ixnebex.client;

class ViewportResetLaterTask implements Runnable {
    
    final MapSchematicFrameListener owner;
    
    ViewportResetLaterTask(MapSchematicFrameListener owner) {
        this.owner = owner;
    }

    

    public void run() {
        owner.schematic.getMapPanel().viewport().setSize(owner.schematic.getViewportSize());
        owner.schematic.getMapPanel().resetScrollbars();        
    }

    
}
