/*
 * Base undoable command whose constructors each pass the new instance to invokeCommand; doCommand
 * and undoCommand throw UnsupportedOperationException unless a subclass overrides them.
 */
package com.ixnebex.commands;

/**
 * Base class for Undo Commands
 */
public class UndoCommand extends AbstractCommand implements Undo
{

  public UndoCommand()
  {
    cmdManager.invokeCommand(this);
  }

  public UndoCommand(CommandManager cmdManager)
  {
    cmdManager.invokeCommand(this);
  }

  public boolean doCommand()
  {
    throw new UnsupportedOperationException();
  }

  public boolean undoCommand()
  {
    throw new UnsupportedOperationException();
  }

  public String getCommandMessage()
  {
    return null;
  }
}
