package com.ixnebex.client;

import com.ixnebex.util.XMLUtilities;

/**
 * Runnable that applies the stored size and location information of a {@link MapSchematic} to
 * its map window and then clears the stored element.
 */

class WindowLayoutTask implements Runnable {
    final MapSchematic schematic;

    WindowLayoutTask(MapSchematic schematic) {
        this.schematic = schematic;
    }

    /**
     * The stored settings are applied once, then set to null.
     */
    public void run() {
        XMLUtilities.setWindowSizeAndLocation(MapSchematic.getWindowSettings(schematic), schematic.getMapWindow());
        // Clearing the stored element means a later run has no settings to apply.
        MapSchematic.setWindowSettings(schematic, null);
    }
}
