/*
 * Window listener for the browser frame. Closing runs the frame's exit action, and opening queues
 * a FrameOpeningTask on the event thread. Activation refreshes the active nodes and raises the map
 * windows, with the raise limited to once per second.
 */
package com.ixnebex.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

class BrowserFrameWindowAdapter extends WindowAdapter {

	/**
	 * Time in epoch milliseconds of the last raise; starting at 0 lets the first activation always
	 * raise.
	 */
	private long lastActivated;

	@Override
	public void windowClosing(WindowEvent e) {
		frame.exitBrowserAction();
	}

	@Override
	public void windowOpened(WindowEvent e) {
		SwingUtilities.invokeLater(new FrameOpeningTask(this));
	}

	@Override
	public void windowActivated(WindowEvent e) {
		// Activation events from windows other than the frame refresh the active nodes from the
		// frame's current map window.
		if (e.getSource() != frame) {
			frame.updateActiveNodes(frame.getActiveMapWindow());
		}

		// bring the map windows forward at most once per second
		if (System.currentTimeMillis() < lastActivated + 1000L) {
			return;
		} else {
			lastActivated = System.currentTimeMillis();
			frame.bringMapWindowsToFront();
			return;
		}
	}

	BrowserFrameWindowAdapter(BrowserFrame browserframe) {
		super();
		lastActivated = 0L;
		frame = browserframe;
	}

	final BrowserFrame frame;
}
