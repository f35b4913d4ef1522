/*
 * Holds a path that can be typed or picked. A double click on the enabled field opens a file
 * chooser, for files by default or for folders after setOpenDirectory, starting from the field's
 * current path, and writes the chosen absolute path back into the field.
 */
package com.ixnebex.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * A text field for a file or folder path; a double click browses for one.
 */
public class RmaFileChooserField extends JTextField
{
	private int selectionMode = JFileChooser.FILES_ONLY;

	public RmaFileChooserField()
	{
		super();
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2 && isEnabled())
					browse();
			}
		});
	}

	/** The field holds a folder. */
	public void setOpenDirectory()
	{
		selectionMode = JFileChooser.DIRECTORIES_ONLY;
	}

	/** The folder browsing starts in. */
	protected String getStartDirectory()
	{
		File f = new File(getText());
		// For "data/run/a.dss" this gives "data/run". An empty field has no parent and gives null.
		return f.isDirectory() ? f.getPath() : f.getParent();
	}

	/** Asks for the path, starting where the field points. */
	public void browse()
	{
		String start = getStartDirectory();
		// With a null start, JFileChooser opens in its default folder.
		JFileChooser chooser = new JFileChooser(start == null ? null : new File(start));
		chooser.setFileSelectionMode(selectionMode);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			setText(chooser.getSelectedFile().getAbsolutePath());
	}

	public String getPath()
	{
		// Spaces around the typed path are dropped.
		return getText().trim();
	}
}
