/*
 * Listener interface whose two callbacks each receive the undo and redo counts that follow a
 * change to the command history.
 */
package com.ixnebex.event;

/**
 * Told how many commands can be undone and redone after each change of the history.
 */
public interface CommandListener
{
	void commandAdded(int undoCount, int redoCount);

	void redoAdded(int undoCount, int redoCount);
}
