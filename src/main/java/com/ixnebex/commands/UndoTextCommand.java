package com.ixnebex.commands;

import javax.swing.undo.UndoableEdit;

/**
 *   Undoable command for an edit a text document has made: invoked as it is made, undo takes it
 *   back and redo makes it again.
 */
public class UndoTextCommand extends AbstractCommand
{
  private final UndoableEdit edit;
  private boolean done;

  public UndoTextCommand(CommandManager cmdManager, UndoableEdit edit)
  {
    this.edit = edit;
    cmdManager.invokeCommand(this);
  }

  public boolean doCommand()
  {
    // The document made the edit before the command was invoked; only a redo makes it again.
    if (done)
      edit.redo();
    done = true;
    return true;
  }

  public boolean undoCommand()
  {
    edit.undo();
    return true;
  }

  public String getCommandMessage()
  {
    return null;
  }
}
