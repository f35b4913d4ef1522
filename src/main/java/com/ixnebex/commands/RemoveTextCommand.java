/*
 * Deletes a span of a Swing text document as an undoable command, keeping the removed text so undo
 * can put it back at the same offset. The constructor stores its inputs and hands itself at once
 * to the given command manager.
 */
package com.ixnebex.commands;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class RemoveTextCommand
    extends AbstractCommand
{
    private CommandManager manager;
    
    private String removedText;
    private int offset;
    private int length;
    private Document document;

    public RemoveTextCommand(CommandManager manager, Document document, int offset, int length)
    {
        this.manager = manager;
        this.document = document;
        this.offset = offset;
        this.length = length;
        
        this.manager.invokeCommand(this);
    }

    /**
     * @see com.ixnebex.commands.Command#doCommand()
     */
    public boolean doCommand()
    {
        boolean success = true;
        try
        {
            // The text is captured before removal; if the range is invalid, removedText stays null
            // and undo returns false.
            removedText = document.getText(offset, length);
        }
        catch (BadLocationException ex)
        {
            success = false;
        }

        try
        {
            // Removal is tried even if reading failed; either failure makes the result false.
            document.remove(offset, length);
        }
        catch (BadLocationException ex1)
        {
            success = false;
        }
        return success;
    }

    /**
     * @see com.ixnebex.commands.Command#undoCommand()
     */
    public boolean undoCommand()
    {
        try
        {
			if(removedText==null)
			{
				return false;
			}
            // For example, removing 3 characters at offset 5 and undoing reinserts them starting
            // at offset 5.
            document.insertString(offset, removedText,null);
            return true;
        }
        catch (BadLocationException ex1)
        {
            return false;
        }
    }


    /**
     * @see com.ixnebex.commands.Command#getCommandMessage()
     */
    public String getCommandMessage()
    {
        return null;
    }

}
