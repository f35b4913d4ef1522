/*
 * Holds the tab and, on every selection change, including one that clears the selection, asks it
 * to rebuild its action panel.
 */
package com.ixnebex.ui;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Updates the buttons under the project tree as its selection changes.
 */
class ProjectTreeSelectionListener implements TreeSelectionListener
{
	final ProjectTab tab;

	ProjectTreeSelectionListener(ProjectTab tab)
	{
		this.tab = tab;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e)
	{
		tab.updateActionPanel();
	}
}
