package com.ixnebex.swing;

import com.ixnebex.commands.CommandManager;
import com.ixnebex.swing.undo.UndoableDocument;
import com.ixnebex.swing.undo.UndoableTextField;

import rma.swing.RmaJDescriptionField;

/**
 * A description field with undo support. Associates a Document instance that
 * has undo capabilities.
 */
public class RmaUndoDescriptionField extends RmaJDescriptionField implements
    UndoableTextField
{
  // Optional command manager if user wants Ctrl-Z support.
  private CommandManager _cmdManager;

  /**
   * Constructor.
   */
  public RmaUndoDescriptionField()
  {
    super();
    // Replaces the Document the superclass constructor created. Overriding registerListeners runs
    // before subclass fields are initialized.
    this.registerListeners();
  }

  /**
   * Constructor.
   * 
   * @param text
   *          Text to display as default.
   */
  public RmaUndoDescriptionField(String text)
  {
    super(text);
    this.registerListeners();
  }

  /**
   * Constructor.
   * 
   * @param text
   *          Text to display as default.
   * @param columns
   *          Number of columns wide.
   */
  public RmaUndoDescriptionField(String text, int columns)
  {
    super(text, columns);
    this.registerListeners();
  }

  /**
   * Register a specialized Document that has undo capabilities.
   */
  protected void registerListeners()
  {
    this.setDocument(new UndoableDocument(this));
  }

  /**
   * Set the command manager that if present will receive text changed events.
   * 
   * @param cmdManager
   *          Command Manager interface.
   */
  public void setCommandManager(CommandManager cmdManager)
  {
    // Null turns off routing to a command manager.
    _cmdManager = cmdManager;
  }

  /**
   * Get the current command manager associated with text changed events.
   * 
   * @return Command manager.
   */
  @Override
  public CommandManager getCommandManager()
  {
    return _cmdManager;
  }
}
