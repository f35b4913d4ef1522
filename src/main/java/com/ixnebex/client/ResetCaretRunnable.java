/*
 * Moves the agreement text caret back to the start and disables the agree button; any exception is
 * ignored.
 */
package com.ixnebex.client;

class ResetCaretRunnable implements Runnable {
	final TcuStartDialog dialog;
	ResetCaretRunnable(TcuStartDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void run() {
		try {
			TcuStartDialog.getTcuText(dialog).setCaretPosition(0);
			TcuStartDialog.getAgreeRadio(dialog).setEnabled(false);
		} catch (Exception e) {	}
	}
}
