/*
 * Dialog that holds one TextEditorPanel for a file given by an identifier.
 */
package com.ixnebex.editors;

import java.awt.Frame;

import javax.swing.JDialog;

import hec.io.Identifier;

/**
 * A dialog that shows the text of a file, to read or edit.
 */
public class TextEditorDialog extends JDialog
{
	private final TextEditorPanel panel;

	public TextEditorDialog(Frame owner, boolean modal, Identifier id, boolean editable)
	{
		// The title is the file name when the identifier has a file, and the identifier's path
		// otherwise.
		super(owner, id.getFile() != null ? id.getFile().getName() : id.getPath(), modal);
		panel = new TextEditorPanel(id, editable);
		getContentPane().add(panel);
		// The default close does nothing, so the window listener decides whether the dialog
		// closes.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new TextEditorDialogWindowListener(this));
		pack();
	}

	static TextEditorPanel getEditorPanel(TextEditorDialog dialog)
	{
		return dialog.panel;
	}
}
