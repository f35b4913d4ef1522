/*
 * Switches Swing to the platform's own look and feel through one static call. The class cannot be
 * instantiated.
 */
package com.ixnebex.client;

import javax.swing.UIManager;

/**
 * Sets the look and feel the program's windows use: the platform's own, where it can be had.
 */
public final class LookAndFeelManager
{
	private LookAndFeelManager()
	{
	}

	/**
	 * Sets the system look and feel; on failure the current one stays.
	 */
	public static void setLookAndFeel()
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			// Any failure, such as a missing or unsupported look class, is only printed, and the
			// program goes on with the look it had.
			System.err.println("Could not set look and feel: " + e);
		}
	}
}
