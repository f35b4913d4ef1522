/*
 * Sends edits of a plain document through the field's CommandManager, so that each becomes an
 * undoable TextEdit. With no manager, or for an empty edit, the document edits itself directly.
 * TextEdit changes the text by calling the PlainDocument methods, so applying a command never
 * makes another command.
 */
package com.ixnebex.swing.undo;

import com.ixnebex.commands.AbstractCommand;
import com.ixnebex.commands.CommandManager;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The document of an undoable text field: while the field has a command manager, each insertion
 * and removal goes through it as a command, so that Undo and Redo take it back and again.
 */
public class UndoableDocument extends PlainDocument
{
	private final UndoableTextField field;

	public UndoableDocument(UndoableTextField field)
	{
		this.field = field;
	}

	@Override
	public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException
	{
		CommandManager manager = field.getCommandManager();
		// Null or empty text changes nothing, so no command is made for it.
		if (manager == null || text == null || text.isEmpty())
			super.insertString(offset, text, attributes);
		else
			manager.invokeCommand(new TextEdit(offset, text, true));
	}

	@Override
	public void remove(int offset, int length) throws BadLocationException
	{
		CommandManager manager = field.getCommandManager();
		if (manager == null || length == 0)
			super.remove(offset, length);
		else
			manager.invokeCommand(new TextEdit(offset, getText(offset, length), false));
	}

	/** One insertion or removal of text at an offset. */
	private class TextEdit extends AbstractCommand
	{
		private final int offset;
		private final String text;
		private final boolean insert;

		TextEdit(int offset, String text, boolean insert)
		{
			this.offset = offset;
			this.text = text;
			this.insert = insert;
		}

		private boolean apply(boolean add)
		{
			try
			{
				// Attributes are dropped: insertion always passes null. Going through super skips
				// this class's overrides, which would hand the edit back to the manager.
				if (add)
					UndoableDocument.super.insertString(offset, text, null);
				else
					UndoableDocument.super.remove(offset, text.length());
				return true;
			}
			catch (BadLocationException e)
			{
				// On this path a bad offset makes the command return false instead of throwing out
				// of insertString or remove.
				return false;
			}
		}

		@Override
		public boolean doCommand()
		{
			return apply(insert);
		}

		@Override
		public boolean undoCommand()
		{
			// Undo runs the opposite edit at the same offset: undoing an insert of "ab" at 4
			// removes two characters at 4.
			return apply(!insert);
		}

		@Override
		public String getCommandMessage()
		{
			return null;
		}
	}
}
