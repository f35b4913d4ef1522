/*
 * Draws the highlight diamond at full size; the static drawRing is shared with the other frames,
 * which pass smaller scales.
 */
package com.ixnebex.ui;

import java.awt.Color;
import java.awt.Graphics;

/**
 * One frame of the ring a found point is highlighted with: the diamond at 1.0 of its size.
 */
class MapAnimationFrameOne implements Runnable
{
	final MapAnimationThread thread;

	MapAnimationFrameOne(MapAnimationThread thread)
	{
		this.thread = thread;
	}

	@Override
	public void run()
	{
		drawRing(thread, 1.0);
	}

	/** Draws the map again, then the diamond around the found point at the scale given. */
	static void drawRing(MapAnimationThread thread, double scale)
	{
		// The map is painted and flushed to the screen first, so the previous ring is wiped before
		// the new one is drawn.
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
			// Each vertex is scaled toward the found point: a vertex 10 pixels to its right lands
			// 6.6, rounded to 7, pixels to its right at scale 0.66.
			x[i] = (int) Math.round(thread.point.x + (thread.xCoords[i] - thread.point.x) * scale);
			y[i] = (int) Math.round(thread.point.y + (thread.yCoords[i] - thread.point.y) * scale);
		}
		g.setColor(Color.RED);
		g.drawPolygon(x, y, n);
		g.dispose();
	}
}
