/*
 * Runnable that calls frameOpening on the frame held by the owning window adapter.
 */
package com.ixnebex.client;

class FrameOpeningTask implements Runnable {
    
    final BrowserFrameWindowAdapter owner;
    
    FrameOpeningTask(BrowserFrameWindowAdapter owner) {
        this.owner = owner;
    }

    

    public void run() {
        owner.frame.frameOpening();
    }

    
}
