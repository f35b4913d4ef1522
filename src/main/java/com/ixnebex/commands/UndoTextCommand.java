/*
 * Text edit command whose constructor keeps neither argument; doCommand and undoCommand both
 * return false.
 */
package com.ixnebex.commands;

import javax.swing.undo.UndoableEdit;

public class UndoTextCommand extends AbstractCommand
{

  public UndoTextCommand(CommandManager cmdManager, UndoableEdit edit)
  {
  }

  public boolean doCommand()
  {
   return false;
  }

  public boolean undoCommand()
  {
    return false;
  }

  public String getCommandMessage()
  {
    return null;
  }
}
