/*
 * Passes a button press to the new-project panel's coordinate-system action; the listener holds
 * nothing but the panel.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks for the new project's coordinate system.
 */
class CoordSystemButtonListener implements ActionListener
{
	final NewProjectPanel panel;

	CoordSystemButtonListener(NewProjectPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.editCoordInfoAction();
	}
}
