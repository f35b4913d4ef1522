/*
 * Wraps a Swing file chooser whose own approve and cancel buttons are hidden, so the surrounding
 * dialog's buttons drive it. configurePanel sets the filters and setDirectory the start folder
 * before the chooser is used. getSelectedFile reads the committed selection, falls back to the
 * text typed in the chooser's name field, and passes the absolute path to the program's file
 * manager.
 */
package com.ixnebex.ui;

import java.awt.BorderLayout;
import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;

import rma.util.RMAFilenameFilter;

/**
 * The panel of an Open step: a file chooser, without its own buttons, for a file of the types
 * given.
 */
public class GenericOpenObjectPanel extends JPanel
{
	private final JFileChooser chooser = new JFileChooser();

	public GenericOpenObjectPanel()
	{
		super(new BorderLayout());
		chooser.setControlButtonsAreShown(false);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		add(chooser, BorderLayout.CENTER);
	}

	/** Offers the filters, the first chosen, and the all-files filter where allowAll is set. */
	public void configurePanel(List<RMAFilenameFilter> filters, boolean allowAll)
	{
		// Clears the filters of any earlier call so that repeated configuration does not stack
		// duplicates.
		chooser.resetChoosableFileFilters();
		chooser.setAcceptAllFileFilterUsed(allowAll);
		for (RMAFilenameFilter f : filters)
			chooser.addChoosableFileFilter(f);
		// With an empty list the chooser keeps whatever filter it picks itself.
		if (!filters.isEmpty())
			chooser.setFileFilter(filters.get(0));
	}

	public void setDirectory(String dir)
	{
		if (dir != null)
			chooser.setCurrentDirectory(new File(dir));
	}

	/** The file chosen or typed, or null where there is none. */
	public RmaFile getSelectedFile()
	{
		File f = chooser.getSelectedFile();
		if (f == null)
		{
			// The name field is the first text field in the chooser's component tree; a relative
			// name such as data.dss is resolved against the current directory, an absolute one is
			// used as is.
			javax.swing.JTextField name = findNameField(chooser);
			if (name != null && !name.getText().trim().isEmpty())
				f = new File(name.getText().trim()).isAbsolute() ? new File(name.getText().trim())
						: new File(chooser.getCurrentDirectory(), name.getText().trim());
		}
		return f == null ? null : FileManagerImpl.getFileManager().getFile(f.getAbsolutePath());
	}

	/**
	 * Depth-first search that returns the first JTextField in component order, or null when there
	 * is none.
	 */
	private static javax.swing.JTextField findNameField(java.awt.Container c)
	{
		for (java.awt.Component child : c.getComponents())
		{
			if (child instanceof javax.swing.JTextField)
				return (javax.swing.JTextField) child;
			if (child instanceof java.awt.Container)
			{
				javax.swing.JTextField f = findNameField((java.awt.Container) child);
				if (f != null)
					return f;
			}
		}
		return null;
	}
}
