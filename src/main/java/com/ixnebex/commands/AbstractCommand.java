/*
 * Gives every command one static CommandManager, fetched from getInstance() when the class is
 * first loaded and shared by all subclasses.
 */
package com.ixnebex.commands;

/**
 * The base of the program's commands; cmdManager is the shared command manager they are invoked
 * through.
 */
public abstract class AbstractCommand implements Command
{
	public static CommandManager cmdManager = CommandManager.getInstance();
}
