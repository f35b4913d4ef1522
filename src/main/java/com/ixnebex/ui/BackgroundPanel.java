/*
 * Paints the notification window's background: the window's shared gradient fills the area inside
 * a one-pixel margin, and a blue one-pixel outline is drawn around the edge.
 */
package com.ixnebex.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

class BackgroundPanel extends JPanel
{
	final NotificationWindow window;

	public BackgroundPanel(NotificationWindow window)
	{
		super();
		this.window = window;
		setOpaque(true);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;
		g2.setPaint(NotificationWindow.getGradientPaint(window));
		g2.fillRect(1, 1, getWidth()-2, getHeight()-2);

		g2.setColor(Color.BLUE);
		g2.drawRect(0, 0, getWidth()-1, getHeight()-1);
	}
}
