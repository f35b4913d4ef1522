/*
 * When run, shows the browser's window, or does nothing if the window is not set yet.
 */
package com.ixnebex.client;

class ShowBrowserTask implements Runnable {
    final Browser browser;

    ShowBrowserTask(Browser browser) {
        this.browser = browser;
    }

    public void run() {
        if (browser.browserWindow != null)
            browser.browserWindow.setVisible(true);
    }
}
