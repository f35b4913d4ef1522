/*
 * Gives code access to the command manager that records a text field's edits.
 */
package com.ixnebex.swing.undo;

import com.ixnebex.commands.CommandManager;

/**
 * A text field whose edits can be undone through a command manager; none means no undo.
 */
public interface UndoableTextField
{
	CommandManager getCommandManager();
}
