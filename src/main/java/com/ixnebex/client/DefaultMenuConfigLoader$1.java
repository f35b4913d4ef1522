package com.ixnebex.client;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * A menu item for a BrowserAction, made by XmlMenuConfigLoader; it shows no icon, so that menus
 * line up, the tool bar carrying the icons.
 */
class DefaultMenuConfigLoader$1 extends JMenuItem
{
	final XmlMenuConfigLoader loader;

	DefaultMenuConfigLoader$1(XmlMenuConfigLoader loader, Action action)
	{
		super(action);
		this.loader = loader;
		setIcon(null);
	}
}
