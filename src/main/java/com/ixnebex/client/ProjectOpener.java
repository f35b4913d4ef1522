package com.ixnebex.client;

/**
 * Runnable that opens only paths[0]. Further entries are ignored, and an empty array throws.
 */
class ProjectOpener implements Runnable {
    final String[] paths;
    final Browser browser;
    
    // Arrays contain one full path to open
    ProjectOpener(Browser bwsr, String[] paths) {
        this.browser = bwsr;
        this.paths = paths;
    }
    
    @Override
    public void run() {
        // get browser to open file
        // paths should contain one file name
        Browser.getBrowserFrame().projectOpen(paths[0]);
    }
}
