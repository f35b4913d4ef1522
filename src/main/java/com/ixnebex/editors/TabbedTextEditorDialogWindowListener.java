/*
 * When the dialog's window is closing, walks the dialog's list of editor panels by index and calls
 * closeAction on each one in list order. The list and its size are fetched again on every pass.
 */
package com.ixnebex.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TabbedTextEditorDialogWindowListener extends WindowAdapter {

	final TabbedTextEditorDialog dialog;

	TabbedTextEditorDialogWindowListener(TabbedTextEditorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		for (int i = 0; i < TabbedTextEditorDialog.getEditorPanels(dialog).size(); i++) {
			TabbedTextEditorDialog.EditorPanel panel = (TabbedTextEditorDialog.EditorPanel) TabbedTextEditorDialog
					.getEditorPanels(dialog).get(i);
			panel.closeAction();
		}
	}

}
