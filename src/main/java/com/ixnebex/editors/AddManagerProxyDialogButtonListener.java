/*
 * Routes the import dialog's button panel commands. Apply imports and leaves the dialog open.
 * Cancel marks the dialog closed and hides it. OK imports first, then marks the dialog closed and
 * hides it. Any other button ID is ignored.
 */
package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class AddManagerProxyDialogButtonListener implements ButtonCmdPanelListener {

	final AddManagerProxyDialog dialog;

	AddManagerProxyDialogButtonListener(AddManagerProxyDialog dialog) {
		this.dialog = dialog;
	}

	public void buttonCmdActionPerformed(ActionEvent e) {
		switch (e.getID()) {
		case ButtonCmdPanel.APPLY_BUTTON_ID: // import
			dialog.importMgr();
			break;

		case ButtonCmdPanel.CANCEL_BUTTON_ID:
			AddManagerProxyDialog.setClosed(dialog, true);
			dialog.setVisible(false);
			break;

		case ButtonCmdPanel.OK_BUTTON_ID: // ok: import, then hide
			dialog.importMgr();
			AddManagerProxyDialog.setClosed(dialog, true);
			dialog.setVisible(false);
			break;
		default:
			break;
		}
	}

}
