package com.ixnebex.ui;

import java.awt.Color;
import java.awt.Graphics;

/**
 * One frame of the ring a found point is highlighted with: the diamond at 0.66 of its size.
 */
class MapAnimationFrameTwo implements Runnable
{
	final MapAnimationThread thread;

	MapAnimationFrameTwo(MapAnimationThread thread)
	{
		this.thread = thread;
	}

	@Override
	public void run()
	{
		thread.panel.paintMap();
		thread.panel.viewport().paintImmediately(thread.panel.viewport().getVisibleRect());
		Graphics g = thread.panel.viewport().getGraphics();
		if (g == null)
			return;
		int n = thread.xCoords.length;
		int[] x = new int[n];
		int[] y = new int[n];
		for (int i = 0; i < n; i++)
		{
			x[i] = (int) Math.round(thread.point.x + (thread.xCoords[i] - thread.point.x) * 0.66);
			y[i] = (int) Math.round(thread.point.y + (thread.yCoords[i] - thread.point.y) * 0.66);
		}
		g.setColor(Color.RED);
		g.drawPolygon(x, y, n);
		g.dispose();
	}
}
