/*
 * Inserts a string into a Swing document at an offset through a given command manager. Undo
 * removes the same number of characters at that offset.
 */
package com.ixnebex.commands;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 *   Undoable command to insert a text string at a document location.
 */

public class InsertTextCommand extends AbstractCommand
{
	private CommandManager commandManager;
	private Document document;
	private int offset;
	private String text;
	private AttributeSet attributes;

	/**
	 * Leaves every field null and runs nothing.
	 */
	public InsertTextCommand()
	{
	}

	public InsertTextCommand(CommandManager commandManager,
							 Document document,
							 int offset,
							 String text,
							 AttributeSet attributes)
	{
		this.commandManager = commandManager;
		this.document = document;
		this.offset = offset;
		this.text = text;
		this.attributes = attributes;
		// Runs the command immediately, so a null command manager throws here.
		this.commandManager.invokeCommand(this);
	}

	public boolean doCommand()
	{
		try
		{
			document.insertString(offset, text, attributes);
			return true;
		}
		catch (javax.swing.text.BadLocationException e)
		{
		}
		// A bad offset returns false, which makes CommandManager clear its undo history.
		return false;
	}

	public boolean undoCommand()
	{
		try
		{
			// Assumes the inserted text is still at the offset; a later edit before it would shift
			// the characters that get removed.
			document.remove(offset, text.length());
			return true;
		}
		catch (BadLocationException e)
		{
		}
		return false;
	}

	@Override
	public String getCommandMessage()
	{
		return null;
	}
}
