/*
 * Window listener that disposes the sample dialog when it is closed, then disposes the dialog's
 * owner.
 */
package com.ixnebex.examples;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the sample dialog from its close box; once it is closed, its hidden owner frame goes too,
 * so that the example ends.
 */
class DialogWindowListener extends WindowAdapter
{
	private final SampleDialog dialog;

	DialogWindowListener(SampleDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		dialog.dispose();
	}

	@Override
	public void windowClosed(WindowEvent e)
	{
		// windowClosed arrives after dispose; a dialog without an owner has nothing further to
		// dispose.
		if (dialog.getOwner() != null)
			dialog.getOwner().dispose();
	}
}
