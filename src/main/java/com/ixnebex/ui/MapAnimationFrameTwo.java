/*
 * Draws the highlight diamond at two thirds of its size around the found point, through the shared
 * drawRing.
 */
package com.ixnebex.ui;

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
		MapAnimationFrameOne.drawRing(thread, 0.66);
	}
}
