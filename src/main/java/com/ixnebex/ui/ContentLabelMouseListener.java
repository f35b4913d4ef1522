/*
 * Opens the project tab's content label menu at the click point. Both press and release are
 * checked because platforms differ on which of them is the pop-up trigger.
 */
package com.ixnebex.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the content label's pop-up menu on the pop-up trigger.
 */
class ContentLabelMouseListener extends MouseAdapter
{
	final ProjectTab tab;

	ContentLabelMouseListener(ProjectTab tab)
	{
		this.tab = tab;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		if (e.isPopupTrigger())
			tab.contentTreeLabelPopup(e.getPoint());
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		if (e.isPopupTrigger())
			tab.contentTreeLabelPopup(e.getPoint());
	}
}
