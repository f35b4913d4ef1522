/*
 * Forwards a click on the selector's Compute button to the dialog's computeSimulationsAction; the
 * event itself is not looked at.
 */
package com.ixnebex.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The selector's Compute button.
 */
class ComputeButtonListener implements ActionListener
{
	final ComputeSelectorDialog dialog;

	ComputeButtonListener(ComputeSelectorDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e)
	{
		dialog.computeSimulationsAction();
	}
}
