/*
 * Wraps one table cell change: doCommand writes newValue and undoCommand writes oldValue back into
 * the same row and column of the model, both returning true.
 */
package com.ixnebex.commands;

import javax.swing.table.TableModel;

public class UndoTableCommand extends AbstractCommand
{
  private CommandManager manager;
  private Object oldValue;
  private Object newValue;
  private int row;
  private int col;
  private TableModel model;

  public UndoTableCommand(CommandManager cmdManager, TableModel model, Object oldValue, Object newValue, int row, int col)
  {
    this.manager = cmdManager;
    this.model = model;
    this.oldValue = oldValue;
    this.newValue = newValue;
    this.row = row;
    this.col = col;
    // Called last so that every field is set before the manager receives the command.
    this.manager.invokeCommand(this);
  }

  public boolean doCommand()
  {
    model.setValueAt(newValue, row, col);
    return true;
  }

  public boolean undoCommand()
  {
    model.setValueAt(oldValue, row, col);
    return true;
  }

  public String getCommandMessage()
  {
    return null;
  }
}
