/*
 * Keeps undo and redo stacks of commands, either in one shared instance or in one instance per
 * owner object. invokeCommand sends the Undo and Redo marker commands to the stacks. It runs any
 * other command and records it for undo only when doCommand returns true. Undoing moves a command
 * from the undo stack to the redo stack, and redoing moves it back. Registered listeners receive
 * both stack sizes after each change.
 */
package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.event.CommandListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 *   Class responsible for managing commands/undo/redo.
 */
public class CommandManager
{
	/**
	 * Owners are weakly held keys, so an owner that is no longer referenced anywhere else lets its
	 * manager be discarded.
	 */
	private static Map managersByOwner = new WeakHashMap();
	private int maxHistory = 100;
	/**
	 * The head of each list is the most recent command; both stacks push and pop at the front.
	 */
	private LinkedList undoStack = new LinkedList();
	private LinkedList redoStack = new LinkedList();
	private List listeners = new ArrayList();

	private static CommandManager instance;

	private CommandManager()
	{
	}

	public static synchronized CommandManager getInstance()
	{
		if (instance == null)
			instance = new CommandManager();
		return instance;
	}

	/**
	 * Each distinct owner gets its own history, separate from the one shared through
	 * getInstance().
	 */
	public static synchronized CommandManager getInstance(Object owner)
	{
		CommandManager cm = (CommandManager) managersByOwner.get(owner);
		if (cm == null)
		{
			cm = new CommandManager();
			managersByOwner.put(owner, cm);
		}
		return cm;
	}

	public void invokeCommand(AbstractCommand command)
	{
		if (command instanceof Undo)
		{
			undo();
			return;
		}

		if (command instanceof Redo)
		{
			redo();
			return;
		}

		if (command.doCommand())
			pushUndo(command);
		else
		{
			// A command that reports it cannot be undone drops all earlier undo history, so
			// nothing before it can be undone.
			undoStack.clear();
			fireCommandAdded();
		}

		// After any new command the redo stack is emptied, while redo() does not take this path
		// and keeps its remaining entries.
		postMessage(command);

		// clear out the redo stack
		if (redoStack.size() > 0)
			redoStack.clear();
	}

	/**
	 * The result of undoCommand is ignored; the command moves to the redo stack either way.
	 */
	private void undo()
	{
		// pull the top of the stack off
		if (undoStack.size() > 0)
		{
			AbstractCommand command = (AbstractCommand) undoStack.removeFirst();
			command.undoCommand();
			// put on the redo stack
			redoStack.addFirst(command);
			fireRedoAdded();
		}
	}

	private void redo()
	{
		// if the top of the stack is not null,
		// redo it and put it on the undo stack
		// so it could be undone again
		if (redoStack.size() > 0)
		{
			AbstractCommand command = (AbstractCommand) redoStack.removeFirst();
			// The result of doCommand is ignored here, so a redone command always goes back onto
			// the undo stack.
			command.doCommand();
			postMessage(command);
			pushUndo(command);
		}
	}

	public void clear()
	{
		// No listener is told that the stacks were cleared.
		undoStack.clear();
		redoStack.clear();
	}

	private void pushUndo(AbstractCommand command)
	{
		// add it to the top of the undo stack
		undoStack.addFirst(command);
		// Caps the history at maxHistory; with the default of 100, the 101st entry pushes out the
		// oldest.
		if (undoStack.size() > maxHistory)
		{
			undoStack.removeLast();
		}
		fireCommandAdded();
	}

	private void postMessage(AbstractCommand command)
	{
		// post a message to the command line
		String message = command.getCommandMessage();
		// A null message is skipped, and so is posting when no browser frame or messages view
		// exists; an empty string is still posted.
		if (message != null)
			if (Browser.getBrowserFrame() != null)
				if (Browser.getBrowserFrame().getMessagesView() != null)
					Browser.getBrowserFrame().getMessagesView().addMessage(message);
	}

	private void fireCommandAdded()
	{
		int undoSize = undoStack.size();
		int redoSize = redoStack.size();

		for (int i = 0; i < listeners.size(); ++i)
		{
			CommandListener cl = (CommandListener) listeners.get(i);
			cl.commandAdded(undoSize, redoSize);
		}
	}

	private void fireRedoAdded()
	{
		int undoSize = undoStack.size();
		int redoSize = redoStack.size();

		for (int i = 0; i < listeners.size(); ++i)
		{
			CommandListener cl = (CommandListener) listeners.get(i);
			cl.redoAdded(undoSize, redoSize);
		}
	}

	public void addCommandListener(CommandListener listener)
	{
		if (listener == null)
			return;

		// Duplicates are kept, so a listener added twice is notified twice.
		listeners.add(listener);
	}

	public void removeCommandListener(CommandListener listener)
	{
		if (listener == null)
			return;

		listeners.remove(listener);
	}
}
