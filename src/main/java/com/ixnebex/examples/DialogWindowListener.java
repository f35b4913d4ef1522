package com.ixnebex.examples;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the sample dialog from its close box and ends the example once it is closed.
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
		System.exit(0);
	}
}
