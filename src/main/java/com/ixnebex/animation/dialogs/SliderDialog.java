/*
 * Gives the player thread the slider's position, bounds and timing. The player reads getDelay and
 * getStepSize afresh on each frame, so changes apply from the next one.
 */
package com.ixnebex.animation.dialogs;

/**
 * A dialog whose slider a PlayerThread moves: its position and range, the delay and step of the
 * play going on, and the delays and step that the delays dialog edits.
 */
public interface SliderDialog
{
	int getCurrentPosition();

	void setCurrentPosition(int position);

	int getMinValue();

	int getMaxValue();

	/** The delay in milliseconds between two frames of the play going on. */
	int getDelay();

	/** How many positions the play going on moves at each frame. */
	int getStepSize();

	int getPlayDelay();

	int getFastForwardDelay();

	int getFastForwardStepSize();
}
