/*
 * Calls the panel's shortcut handler, so the folder chosen in the shortcut combo box is applied.
 */
package com.ixnebex.ui;

/**
 * Once the new project panel shows, applies the folder shortcut its combo box holds.
 */
class NewProjectShortCutsLoader implements Runnable
{
	final NewProjectPanel panel;

	NewProjectShortCutsLoader(NewProjectPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void run()
	{
		panel.shortCutSelected();
	}
}
