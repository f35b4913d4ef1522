/*
 * Default ProjectEditor: each call to openFile makes a new non-modal, editable TextEditorDialog
 * for the file, sized 700 by 600 and centred on the browser frame.
 */
package com.ixnebex.editors;

import java.io.File;

import com.ixnebex.client.Browser;

import hec.io.Identifier;

/**
 * Opens a file as text, the editor of files no other editor is set for.
 */
public class TextEditor implements ProjectEditor
{
	@Override
	public void openFile(File file)
	{
		Identifier id = new Identifier(file.getPath());
		id.setFile(file);
		// The false argument makes the dialog non-modal and the true argument makes the text
		// editable.
		TextEditorDialog dialog = new TextEditorDialog(Browser.getBrowserFrame(), false, id, true);
		dialog.setSize(700, 600);
		dialog.setLocationRelativeTo(dialog.getParent());
		dialog.setVisible(true);
	}
}
