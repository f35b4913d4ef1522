package com.ixnebex.client;

/**
 * Runnable that hides the outer window of a {@link MapWindowImpl}.
 */
class HideWindowTask implements Runnable {
    final MapWindowImpl window;

    HideWindowTask(MapWindowImpl window) {
        this.window = window;
    }

    public void run() {
        // Only the outer window is hidden; the map window itself is left as it is.
        MapWindowImpl.getOuterWindow(window).setVisible(false);
    }
}
