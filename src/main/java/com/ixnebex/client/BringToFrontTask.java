package com.ixnebex.client;

/**
 * Runnable that brings a {@link MapWindowImpl} window to the front.
 */

class BringToFrontTask implements Runnable {
    final MapWindowImpl window;

    BringToFrontTask(MapWindowImpl window) {
        this.window = window;
    }

    public void run() {
        // Brings the window to the front when the task runs.
        window.toFront();
    }
}
