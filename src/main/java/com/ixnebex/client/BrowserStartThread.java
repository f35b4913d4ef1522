/*
 * Marks the browser as starting, then starts it, on a separate named thread.
 */
package com.ixnebex.client;

class BrowserStartThread extends Thread {
	final Browser browser;
	BrowserStartThread(Browser browser, String s) {
		super(s);
		this.browser = browser;
	}
	public void run(){
		Browser.setStarting(this.browser, true);
		Browser.startBrowser(this.browser);

	}
}
