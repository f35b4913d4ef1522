/*
 * Implemented by the window that starts computes: it hears each compute's end, places progress
 * windows and says whether finished ones close.
 */
package com.ixnebex.client;

import com.ixnebex.editors.ComputeProgressDialog;

/**
 * The window that starts computes and places their progress windows.
 */
public interface ComputeProgressParent
{
	/** A compute has ended; status is whether it succeeded. */
	void computeComplete(boolean status);

	void positionWindow(ComputeProgressDialog window);

	boolean shouldCloseCompletedComputeWindows();
}
