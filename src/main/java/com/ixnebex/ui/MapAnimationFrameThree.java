/*
 * Draws the highlight diamond at a third of its size around the found point, through the shared
 * drawRing.
 */
package com.ixnebex.ui;

/**
 * One frame of the ring a found point is highlighted with: the diamond at 0.33 of its size.
 */
class MapAnimationFrameThree implements Runnable
{
	final MapAnimationThread thread;

	MapAnimationFrameThree(MapAnimationThread thread)
	{
		this.thread = thread;
	}

	@Override
	public void run()
	{
		MapAnimationFrameOne.drawRing(thread, 0.33);
	}
}
