/*
 * Runs an action on the SwingWorker background thread with a null event, then hides the frame's
 * progress display once the action returns.
 */
package com.ixnebex.client;

import javax.swing.AbstractAction;
import javax.swing.SwingWorker;

class ProgressActionWorker extends SwingWorker {

	final AbstractAction action;
	final BrowserFrame frame;
	ProgressActionWorker(BrowserFrame frame,  AbstractAction action) {
		this.frame = frame;
		this.action = action;
	}
	@Override
	protected Object doInBackground() throws Exception {
		action.actionPerformed(null);
		frame.setProgressVisible(false);
		return null;
	}

}
