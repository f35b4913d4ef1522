/*
 * Runnable that pushes one progress value, fixed at construction, to the current browser frame. It
 * skips the update when Browser.getBrowserFrame returns null.
 */
package com.ixnebex.client;

class BrowserProgressTask implements Runnable {
    
    final int progress;
    final BrowserProject owner;
    
    BrowserProgressTask(BrowserProject owner,int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    

    public void run() {
        BrowserFrame frame = Browser.getBrowserFrame();
        if (frame != null) {
            frame.setProgress(progress);
        }
    }

    
}
