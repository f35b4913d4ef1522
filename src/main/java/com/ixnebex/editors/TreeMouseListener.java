/*
 * Mouse listener that opens the compute selector dialog's pop-up menu at the click point.
 */
package com.ixnebex.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the selector tree's pop-up menu.
 */
class TreeMouseListener extends MouseAdapter
{
	final ComputeSelectorDialog dialog;

	TreeMouseListener(ComputeSelectorDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		// Both press and release are checked because platforms differ in which of the two is the
		// pop-up trigger.
		if (e.isPopupTrigger())
			dialog.buildPopupMenu(e.getPoint());
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		if (e.isPopupTrigger())
			dialog.buildPopupMenu(e.getPoint());
	}
}
