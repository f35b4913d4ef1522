package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

/**
 * Only ID 256 is handled; it hides the selector, and every other ID is ignored.
 */
class ProjectSelectorButtonListener implements ButtonCmdPanelListener {

	final ProjectSelector selector;

	ProjectSelectorButtonListener(ProjectSelector selector) {
		this.selector = selector;
	}

	public void buttonCmdActionPerformed(ActionEvent e) {
		switch (e.getID()) {
		case 256:
			selector.setVisible(false);
			break;
		default:
			break;
		}
	}

}
