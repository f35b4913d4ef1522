/*
 * Dispatches the draw-properties dialog's command-panel events by button ID to okButtonAction,
 * applyButtonAction or cancelAction, passing the event on; other IDs do nothing.
 */
package com.ixnebex.editors;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * The draw-properties dialog's buttons: OK saves and closes, Apply saves, Cancel closes.
 */
class DrawPropDialogCmdListener implements ButtonCmdPanelListener
{
	final DrawPropDialog dialog;

	DrawPropDialogCmdListener(DrawPropDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void buttonCmdActionPerformed(ActionEvent e)
	{
		// Each button has its own case, so one event runs at most one action.
		switch (e.getID())
		{
			case ButtonCmdPanel.OK_BUTTON_ID:
				dialog.okButtonAction(e);
				break;
			case ButtonCmdPanel.APPLY_BUTTON_ID:
				dialog.applyButtonAction(e);
				break;
			case ButtonCmdPanel.CANCEL_BUTTON_ID:
				dialog.cancelAction(e);
				break;
			default:
				break;
		}
	}
}
