/*
 * Static factory only: the private constructor blocks instances, and each call builds a new
 * BrowserAction from its arguments.
 */
package com.ixnebex.client;

import javax.swing.Icon;

/**
 * Makes the BrowserActions that BrowserAction.getAction hands out.
 */
public final class BrowserActionFactory
{
	private BrowserActionFactory()
	{
	}

	public static BrowserAction createBrowserAction(String text, Icon icon, Object methodContainer, String methodName)
	{
		return new BrowserAction(text, icon, methodContainer, methodName);
	}
}
