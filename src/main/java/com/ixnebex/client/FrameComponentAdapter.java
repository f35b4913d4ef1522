/*
 * Holds a browser frame reference and receives resize and show events, but both handlers are
 * empty, so these events change nothing.
 */
package com.ixnebex.client;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class FrameComponentAdapter extends ComponentAdapter {
	final BrowserFrame frame;
	FrameComponentAdapter(BrowserFrame frame) {
		this.frame = frame;
	}

	@Override
	public void componentResized(ComponentEvent ce) {
	}
	
	@Override
	public void componentShown(ComponentEvent ce) {
	}
}
