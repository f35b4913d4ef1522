/*
 * When the dialog's window is closing, closes the Excel panel held by the dialog, which is fetched
 * through the static getExcelPanel accessor.
 */
package com.ixnebex.editors;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExcelDialogWindowListener extends WindowAdapter {

	final ExcelDialog dialog;

	ExcelDialogWindowListener(ExcelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		ExcelDialog.getExcelPanel(dialog).close();
	}

}
