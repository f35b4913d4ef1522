package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * Only Close is handled; it hides the selector, and every other ID is ignored.
 */
class ProjectSelectorButtonListener implements ButtonCmdPanelListener {

	final ProjectSelector selector;

	ProjectSelectorButtonListener(ProjectSelector selector) {
		this.selector = selector;
	}

	public void buttonCmdActionPerformed(ActionEvent e) {
		switch (e.getID()) {
		case ButtonCmdPanel.CLOSE_BUTTON_ID:
			selector.setVisible(false);
			break;
		default:
			break;
		}
	}

}
