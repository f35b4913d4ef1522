/*
 * Listener interface whose only callback fires when the selector window closes.
 */
package com.ixnebex.event;

import java.util.EventListener;

/**
 * Follows the progress shown by a selector window, and is told when that window closes.
 */
public interface ProgressListener extends EventListener
{
	void selectorWindowClosed();
}
