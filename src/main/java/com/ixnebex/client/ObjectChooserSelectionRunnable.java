package com.ixnebex.client;

/**
 * Selects a row of the chooser's ID table.
 */
class ObjectChooserSelectionRunnable implements Runnable {
	final int row;
	final ObjectChooser chooser;
	ObjectChooserSelectionRunnable(ObjectChooser chooser, int row) {
		this.chooser = chooser;
		this.row = row;
	}
	
	public void run() {
		// Always selects column 0 of the row given at construction.
		chooser._idTable.updateSelection(row, 0, true, false);
	}
}
