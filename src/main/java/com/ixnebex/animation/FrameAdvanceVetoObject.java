package com.ixnebex.animation;

/**
 * An object that holds the animation on each frame until it calls
 * AnimationThread.frameComplete(this).
 */
public interface FrameAdvanceVetoObject
{
	/**
	 * The thread to tell when a frame is done; null when no animation plays.
	 */
	void setAnimationThread(AnimationThread animationThread);
}
