/*
 * Action listener that forwards each event to the frame's managerInfoAction and ignores the event
 * itself.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ManagerInfoListener implements ActionListener {
	final BrowserFrame frame;
	
	ManagerInfoListener(BrowserFrame frame) {
		this.frame = frame;
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		frame.managerInfoAction();
	}
}
