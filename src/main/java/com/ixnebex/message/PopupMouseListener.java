/*
 * Opens a messages tab's pop-up menu from mouse events.
 */
package com.ixnebex.message;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows a messages tab's pop-up menu on the platform's pop-up trigger.
 */
class PopupMouseListener extends MouseAdapter
{
	final SimpleMessagesTab tab;

	PopupMouseListener(SimpleMessagesTab tab)
	{
		this.tab = tab;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		// Both press and release are checked, since platforms differ in which of the two is the
		// pop-up trigger.
		if (e.isPopupTrigger())
			tab.displayPopupMenu(e);
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		if (e.isPopupTrigger())
			tab.displayPopupMenu(e);
	}
}
