package com.ixnebex.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

/**
 * Gives the splash's panel the focus once the splash window opens.
 */
class SplashWindowAdapter extends WindowAdapter
{
	final SplashWindow window;

	SplashWindowAdapter(SplashWindow window)
	{
		this.window = window;
	}

	@Override
	public void windowOpened(WindowEvent e)
	{
		SwingUtilities.invokeLater(new SplashFocusTask(this));
	}
}
