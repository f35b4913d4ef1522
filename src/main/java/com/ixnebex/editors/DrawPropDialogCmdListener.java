package com.ixnebex.editors;

import java.awt.event.ActionEvent;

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
		switch (e.getID())
		{
			case 8:
				dialog.okButtonAction(e);
				break;
			case 2:
				dialog.applyButtonAction(e);
				break;
			case 4:
				dialog.cancelAction(e);
				break;
			default:
				break;
		}
	}
}
