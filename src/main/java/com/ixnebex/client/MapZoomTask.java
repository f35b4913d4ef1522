package com.ixnebex.client;

import hec.map.LocalRect;
import hec.map.WorldRect;

/**
 * Runnable that zooms the map panel of a {@link MapSchematic} to a world rectangle, if the
 * rectangle is valid.
 */

class MapZoomTask implements Runnable {
    /**
     * Schematic whose map panel is zoomed.
     */
    final MapSchematic schematic;
    final WorldRect rect;


    MapZoomTask(MapSchematic schematic, WorldRect rect) {
        this.schematic = schematic;
        this.rect = rect;
    }

    public void run() {

        // A null or invalid rectangle leaves the view unchanged.
        if (rect != null && rect.isValid()) {
            // World coordinates are converted to the panel's local coordinates before zooming.
            LocalRect lr = schematic.getMapPanel().scale().wr2lr(rect);
            schematic.getMapPanel().zoomIn(lr);
        }
    }
}
