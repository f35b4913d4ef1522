package com.ixnebex.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JWindow;

import com.ixnebex.client.BrowserI18n;

/**
 * A small window, like a tool tip, that shows a plot the application hands in. showAt moves it
 * to the mouse until it is pinned; pinned, it stays where it is and its title bar drags it. Hide
 * hides it, to be shown again; Close disposes of it.
 */
public class ToolTipPlotWindow extends JWindow
{
	private final JToggleButton _pinButton = new JToggleButton(BrowserI18n.getI18n("ToolTipPlotWindow.Pin").getText());
	/**
	 * Package-visible. The mover here only clears it on release and moves the window only while it
	 * is true.
	 */
	boolean _dragging;
	/**
	 * Offset of the mouse press from the window's top-left corner, so a drag keeps the same point
	 * of the window under the cursor.
	 */
	private Point _grab;

	public ToolTipPlotWindow(Window owner, String title, JComponent plot)
	{
		super(owner);
		JPanel titleBar = new JPanel(new BorderLayout());
		// A pale yellow, so the title bar looks like a tool tip.
		titleBar.setBackground(new Color(255, 255, 225));
		titleBar.add(new JLabel(" " + title), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
		buttons.setOpaque(false);
		JButton hide = new JButton(BrowserI18n.getI18n("ToolTipPlotWindow.Hide").getText());
		JButton close = new JButton(BrowserI18n.getI18n("ToolTipPlotWindow.Close").getText());
		hide.addActionListener(new HideWindowListener(this));
		close.addActionListener(new CloseWindowListener(this));
		buttons.add(_pinButton);
		buttons.add(hide);
		buttons.add(close);
		titleBar.add(buttons, BorderLayout.EAST);
		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
		content.add(titleBar, BorderLayout.NORTH);
		content.add(plot, BorderLayout.CENTER);
		setContentPane(content);

		// The drag listener goes on the title bar only, so dragging over the plot does not move
		// the window.
		titleBar.addMouseMotionListener(new PinnedDragListener(this));
		MouseAdapter mover = new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				_grab = new Point(e.getXOnScreen() - getX(), e.getYOnScreen() - getY());
			}

			@Override
			public void mouseDragged(MouseEvent e)
			{
				if (_dragging && _grab != null)
				{
					Point p = e.getLocationOnScreen();
					// For example, with the window at (100, 200) and a press at screen point (130,
					// 210), the grab offset is (30, 10); dragging to (300, 400) moves the window
					// to (270, 390).
					setLocation(p.x - _grab.x, p.y - _grab.y);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				_dragging = false;
			}
		};
		titleBar.addMouseListener(mover);
		titleBar.addMouseMotionListener(mover);
		// Sizes the window to the title bar and the plot's preferred size.
		pack();
	}

	public boolean isPinned()
	{
		return _pinButton.isSelected();
	}

	/** Shows the window; unpinned, it moves to the point (on the screen) first. */
	public void showAt(Point screenPoint)
	{
		// A pinned window stays where the user left it, and the point is ignored.
		if (!isPinned())
			setLocation(screenPoint);
		setVisible(true);
	}

	/** Closes the window for good. */
	public void closeWindow()
	{
		setVisible(false);
		// After dispose the window's native resources are freed; hiding alone would keep them for
		// a later showAt.
		dispose();
	}
}
