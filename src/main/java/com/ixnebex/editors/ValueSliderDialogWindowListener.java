/*
 * Stops playback both while the window is closing and after it has closed; on the closed event,
 * the dialog's listeners are notified first and playback is stopped after.
 */
package com.ixnebex.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ValueSliderDialogWindowListener extends WindowAdapter {

	final ValueSliderDialog dialog;

	ValueSliderDialogWindowListener(ValueSliderDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosed(WindowEvent e) {
		dialog.notifyListenersDialogClosed();
		dialog.stopPlay();
	}

	@Override
	public void windowClosing(WindowEvent e) {
		super.windowClosing(e);
		dialog.stopPlay();
	}

}
