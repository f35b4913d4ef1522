/*
 * Sets the divider only once: the flag kept on the tab turns later resizes into no-ops.
 */
package com.ixnebex.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Puts the project tab's splitter at two thirds of its height the first time the tab has a size.
 */
class ProjectTabComponentListener extends ComponentAdapter
{
	final ProjectTab tab;

	ProjectTabComponentListener(ProjectTab tab)
	{
		this.tab = tab;
	}

	@Override
	public void componentResized(ComponentEvent e)
	{
		// At zero height the tab is not laid out yet, and a proportional location would come out
		// as 0, so it waits for a later resize.
		if (ProjectTab.isHorizontalSplitterSet(tab) || tab.getHeight() <= 0)
			return;
		ProjectTab.getHorizontalSplitter(tab).setDividerLocation(0.66);
		ProjectTab.setHorizontalSplitterSet(tab, true);
	}
}
