/*
 * Holds the panel and, on any action event from the shortcut chooser, calls its shortCutSelected;
 * it keeps no state of its own.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts the chosen folder shortcut in the new project's file field.
 */
class ShortCutSelectionListener implements ActionListener
{
	final NewProjectPanel panel;

	ShortCutSelectionListener(NewProjectPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.shortCutSelected();
	}
}
