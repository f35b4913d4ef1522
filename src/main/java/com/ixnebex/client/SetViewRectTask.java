package com.ixnebex.client;

import hec.map.LocalRect;

/**
 * Runnable that replaces the current map viewport of a {@link MapWindowImpl} from a requested
 * {@link LocalRect}.
 *
 */

class SetViewRectTask implements Runnable {
    /**
     * Window whose map panel scale takes the requested view rectangle.
     */
    final MapWindowImpl window;
    final LocalRect rect;

    SetViewRectTask(MapWindowImpl window, LocalRect rect) {
        this.window = window;
        this.rect = rect;
    }

    public void run() {
        window.getMapPanel().scale().setViewRect(rect);
    }

}
