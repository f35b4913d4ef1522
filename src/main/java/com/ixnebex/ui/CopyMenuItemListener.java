/*
 * Forwards the copy menu item's action to the project tab, which does the copying.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Copies the content label's text to the clipboard.
 */
class CopyMenuItemListener implements ActionListener
{
	final ProjectTab tab;

	CopyMenuItemListener(ProjectTab tab)
	{
		this.tab = tab;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		tab.copyContentTreeLabelAction();
	}
}
