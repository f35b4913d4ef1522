/*
 * Asks for focus for the panel's name field within its own window only, without bringing that
 * window to the front.
 */
package com.ixnebex.ui;

/**
 * Puts the keyboard focus in a new-object panel's name field.
 */
class NameFieldFocusRunnable implements Runnable
{
	final GenericNewObjectPanel panel;

	NameFieldFocusRunnable(GenericNewObjectPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void run()
	{
		panel._namePanel.getNameField().requestFocusInWindow();
	}
}
