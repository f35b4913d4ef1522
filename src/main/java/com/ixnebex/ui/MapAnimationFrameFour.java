/*
 * Repaints the map through the shared animation thread's panel, which erases any ring an earlier
 * frame drew.
 */
package com.ixnebex.ui;

/**
 * The last frame of a found point's highlight: the map drawn again without the ring.
 */
class MapAnimationFrameFour implements Runnable
{
	final MapAnimationThread thread;

	MapAnimationFrameFour(MapAnimationThread thread)
	{
		this.thread = thread;
	}

	@Override
	public void run()
	{
		thread.panel.paintMap();
	}
}
