/*
 * A borderless window that holds a SplashPanel, centred on the screen and kept above other
 * windows. Its mouse, focus and window listeners feed back through handleFocusLost and
 * getFocusComponent. A single static instance can be registered for the rest of the program to
 * reach.
 */
package com.ixnebex.client;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * The window shown while the program starts: its SplashPanel, centred, kept in front until it
 * closes (by a click, or after its delay).
 */
public class SplashWindow extends JWindow
{
	/**
	 * A single static slot shared by the whole program; setInstance and setSplashWindow both write
	 * it.
	 */
	private static SplashWindow instance;

	private final SplashPanel panel;

	public SplashWindow(SplashPanel panel)
	{
		super();
		this.panel = panel;
		getContentPane().add(panel);
		// pack() lays out the window first, so getSize() returns the real size used for centring.
		pack();
		Dimension size = getSize();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// For example, on a 1920 by 1080 screen, a 400 by 300 window lands at (760, 390).
		setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
		setAlwaysOnTop(true);
		addMouseListener(new SplashMouseAdapter(this));
		addFocusListener(new SplashFocusLostAdapter(this));
		panel.addFocusListener(new SplashFocusLostListener(this));
		addWindowListener(new SplashWindowAdapter(this));
	}

	public static SplashWindow getInstance()
	{
		return instance;
	}

	public static void setInstance(SplashWindow window)
	{
		instance = window;
	}

	public static void setSplashWindow(SplashWindow window)
	{
		setInstance(window);
	}

	/** While the splash shows, it comes back to the front when it loses the focus. */
	static void handleFocusLost(SplashWindow window)
	{
		// A hidden window is ignored; for a visible one, the work is queued on the event thread
		// instead of running inside the focus event.
		if (window.isVisible())
			SwingUtilities.invokeLater(new SplashRefreshTask(window));
	}

	static JComponent getFocusComponent(SplashWindow window)
	{
		return window.panel;
	}
}
