/*
 * Passes window-closing events, together with the event itself, to the static
 * DrawPropDialog.closeWindow.
 */
package com.ixnebex.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DrawPropDialogWindowListener extends WindowAdapter {

	final DrawPropDialog dialog;

	DrawPropDialogWindowListener(DrawPropDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// Only events whose source is this dialog are handled; closing events from any other
		// window are ignored.
		if (e.getSource() == dialog) {
			DrawPropDialog.closeWindow(dialog, e);
		}
	}

}
