/*
 * On a window-closing event, runs closeAction on the dialog's editor panel, which is reached
 * through the static getEditorPanel accessor.
 */
package com.ixnebex.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TextEditorDialogWindowListener extends WindowAdapter {

	final TextEditorDialog dialog;

	TextEditorDialogWindowListener(TextEditorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		TextEditorDialog.getEditorPanel(dialog).closeAction();
	}

}
