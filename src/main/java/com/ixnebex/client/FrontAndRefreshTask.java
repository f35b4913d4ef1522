/*
 * Runnable that brings the holder's frame to the front, then has MapSchematic refresh that frame
 * for the holder's schematic.
 */
package com.ixnebex.client;

class FrontAndRefreshTask implements Runnable {
    
    final SchematicWindowHolder source;
    
    FrontAndRefreshTask(SchematicWindowHolder source) {
        this.source = source;
    }

    

    public void run() {
        source.frame.toFront();
        MapSchematic.refreshWindow(source.schematic, source.frame);
    }

    
}
