/*
 * Observer that syncs the schematic with the map on each notification. It casts the argument to
 * String and passes null for the other two parameters.
 */
package com.ixnebex.client;

import java.util.Observable;
import java.util.Observer;

class SchematicSyncObserver implements Observer {
    
    final MapSchematic schematic;
    
    SchematicSyncObserver(MapSchematic schematic) {
        this.schematic = schematic;
    }

    

    public void update(Observable subject, Object arg) {
        schematic.syncWithMap((String)arg,null,null);
        
    }

    
}
