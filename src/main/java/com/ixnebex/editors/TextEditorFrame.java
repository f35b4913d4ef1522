/*
 * Frame of its own that holds one editable TextEditorPanel for a file.
 */
package com.ixnebex.editors;

import java.io.File;

import javax.swing.JFrame;

import hec.io.Identifier;

/**
 * A window of its own that shows the text of a file to edit; closing asks to save changes.
 */
public class TextEditorFrame extends JFrame
{
	private final TextEditorPanel panel;

	public TextEditorFrame(File file)
	{
		super(file.getName());
		Identifier id = new Identifier(file.getPath());
		id.setFile(file);
		panel = new TextEditorPanel(id, true);
		getContentPane().add(panel);
		// The default close does nothing, so closing is left to the window listener.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new TextEditorFrameWindowListener(this));
		pack();
	}

	/**
	 * Static accessor for classes in the package.
	 */
	static TextEditorPanel getEditorPanel(TextEditorFrame frame)
	{
		return frame.panel;
	}
}
