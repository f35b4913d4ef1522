/*
 * Menu item that shows the label and carries the full path as its component name and its tooltip.
 */
package com.ixnebex.ui;

import javax.swing.JMenuItem;

/**
 * An entry of the reopen list: shows the project's name and is named by its file's path.
 */
public class ProjectMenuItem extends JMenuItem
{
	public ProjectMenuItem(String label, String path)
	{
		super(label);
		setName(path);
		setToolTipText(path);
	}
}
