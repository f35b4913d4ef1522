/*
 * Closes the lock failed message when any button of its command panel fires. The event is not
 * inspected: the dialog is hidden, then disposed to release its native resources.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

/**
 * Closes the lock failed message.
 */
class LockFailedCmdListener implements ButtonCmdPanelListener
{
	final LockFailedMsg dialog;

	LockFailedCmdListener(LockFailedMsg dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void buttonCmdActionPerformed(ActionEvent e)
	{
		dialog.setVisible(false);
		dialog.dispose();
	}
}
