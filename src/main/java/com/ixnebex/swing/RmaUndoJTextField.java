package com.ixnebex.swing;

import com.ixnebex.commands.CommandManager;
import com.ixnebex.swing.undo.UndoableDocument;
import com.ixnebex.swing.undo.UndoableTextField;

import javax.swing.text.Document;

import rma.swing.RmaJTextField;

/**
 * An extension to the RmaJTextField with Undo support.
 */
public class RmaUndoJTextField extends RmaJTextField implements
    UndoableTextField
{
  // Optional command manager if user wants Ctrl-Z support.
  private CommandManager _cmdManager;

  /**
   * Constructor.
   * 
   * @param text
   *          Text to display as default.
   * @param columns
   *          Number of columns wide.
   */
  public RmaUndoJTextField(String text, int columns)
  {
    super(text, columns);
    this.registerListeners();
  }

  /**
   * Constructor.
   * 
   * @param doc
   *          Document of text field.
   * @param text
   *          Text to display as default.
   * @param columns
   *          Number of columns wide.
   */
  public RmaUndoJTextField(Document doc, String text, int columns)
  {
    // A document given is kept, without undo; with none, the field gets its UndoableDocument.
    super(doc, text, columns);
    if (doc == null)
      this.registerListeners();
  }

  /**
   * Constructor.
   * 
   * @param columns
   *          Number of columns wide.
   */
  public RmaUndoJTextField(int columns)
  {
    super(columns);
    this.registerListeners();
  }

  /**
   * Constructor.
   */
  public RmaUndoJTextField()
  {
    super();
    this.registerListeners();
  }

  /**
   * Constructor.
   * 
   * @param text
   *          Text to display as default.
   */
  public RmaUndoJTextField(String text)
  {
    super(text);
    this.registerListeners();
  }

  /**
   * Register a specialized Document that has undo capabilities.
   */
  protected void registerListeners()
  {
    // Called from the constructors, so an override runs before the subclass's fields are
    // initialized. The text a constructor gave is carried into the new document.
    String text = this.getText();
    this.setDocument(new UndoableDocument(this));
    this.setText(text);
  }

  /**
   * Set the command manager that if present will receive text changed events.
   * 
   * @param cmdManager
   *          Command Manager interface.
   */
  public void setCommandManager(CommandManager cmdManager)
  {
    // Null turns off routing to a command manager. The value can change at any time after
    // construction.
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
