/*
 * Routes the command panel's button events to the sample dialog, choosing the action by event ID.
 */
package com.ixnebex.examples;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * The sample dialog's OK/Apply/Cancel panel: OK saves and closes, Apply saves, Cancel closes.
 */
class CmdPanelListener implements ButtonCmdPanelListener
{
	private final SampleDialog dialog;

	CmdPanelListener(SampleDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void buttonCmdActionPerformed(ActionEvent e)
	{
		// The panel's button ID arrives as the event ID; any other ID matches no case and does
		// nothing.
		switch (e.getID())
		{
		case ButtonCmdPanel.OK_BUTTON_ID:
			// Saving comes before dispose, so the form is written before the dialog goes away.
			dialog.saveForm();
			dialog.dispose();
			break;
		case ButtonCmdPanel.APPLY_BUTTON_ID:
			dialog.saveForm();
			break;
		case ButtonCmdPanel.CANCEL_BUTTON_ID:
			dialog.dispose();
			break;
		}
	}
}
