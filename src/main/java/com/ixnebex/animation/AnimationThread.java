package com.ixnebex.animation;

/**
 * A thread that plays an animation frame by frame; before it goes on to the next frame it waits
 * for every FrameAdvanceVetoObject to say that it has finished the current one.
 */
public interface AnimationThread
{
	/**
	 * The object has finished its work on the current frame.
	 */
	void frameComplete(FrameAdvanceVetoObject o);
}
