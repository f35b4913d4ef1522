/*
 * Reports a menu as enabled only while it is enabled itself and, where it has items, at least one
 * item that is not a separator is enabled.
 */
package com.ixnebex.swing;

import java.awt.Component;

import javax.swing.JMenu;

/**
 * A submenu that is enabled only while one of its items is.
 */
public class EnablableJMenu extends JMenu
{
	public EnablableJMenu(String text)
	{
		super(text);
	}

	@Override
	public boolean isEnabled()
	{
		if (!super.isEnabled())
			return false;
		// An empty menu counts as enabled.
		if (getItemCount() == 0)
			return true;
		for (Component c : getMenuComponents())
		{
			if (c.isEnabled() && !(c instanceof javax.swing.JSeparator))
				return true;
		}
		return false;
	}
}
