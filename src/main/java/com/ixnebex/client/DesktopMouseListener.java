/*
 * Passes clicks on the desktop's empty area to the desktop, calling its double-click or
 * single-click action by the click count.
 */
package com.ixnebex.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Tells the desktop of single and double clicks on its empty area.
 */
class DesktopMouseListener extends MouseAdapter
{
	final BrowserDesktop desktop;

	DesktopMouseListener(BrowserDesktop desktop)
	{
		this.desktop = desktop;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		// Only counts of exactly two or one are handled, so a third rapid click calls neither
		// action.
		if (e.getClickCount() == 2)
			desktop.doubleClickAction();
		else if (e.getClickCount() == 1)
			desktop.singleClickAction();
	}
}
