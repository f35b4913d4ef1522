/*
 * The contract each command implements: doCommand() performs the command, undoCommand() reverses
 * it, and getCommandMessage() supplies the text to show afterwards.
 */
package com.ixnebex.commands;

/**
 * A command the user can undo: done, undone, and the message it leaves.
 */
public interface Command
{
	/** @return true where the command can be undone */
	boolean doCommand();

	boolean undoCommand();

	/** The message shown once the command is done, or null. */
	String getCommandMessage();
}
